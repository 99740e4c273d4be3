/*
 * Declares four status values for a remote model, with no behavior.
 */
package translate.translator.all.language.app.translator.offline

enum class RemoteModelStatus {
    ABSENT, LOADING, DOWNLOADED, NONE
}
