package translate.translator.all.language.app.data

/**
 * The phrase books of assets/data.json, read with Gson: each category holds one entry per
 * language, with the phrases in the same order in every language.
 */
data class PrData(
    val phrasesConversation: List<PhrasesConversation> = emptyList(),
    val phrasesNumbers: List<PhrasesNumber> = emptyList(),
    val phrasesDate: List<PhrasesDate> = emptyList(),
    val phrasesHotel: List<PhrasesHotel> = emptyList(),
    val phrasesCar: List<PhrasesCar> = emptyList(),
    val phrasesSigns: List<PhrasesSign> = emptyList(),
    val phrasesTransportation: List<PhrasesTransportation> = emptyList(),
    val phrasesServices: List<PhrasesService> = emptyList(),
    val phrasesRestaurant: List<PhrasesRestaurant> = emptyList(),
    val phrasesPayment: List<PhrasesPayment> = emptyList(),
    val phrasesStore: List<PhrasesStore> = emptyList(),
    val phrasesColor: List<PhrasesColor> = emptyList(),
    val phrasesSickness: List<PhrasesSicknes> = emptyList(),
)
