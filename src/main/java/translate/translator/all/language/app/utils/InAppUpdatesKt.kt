package translate.translator.all.language.app.utils
