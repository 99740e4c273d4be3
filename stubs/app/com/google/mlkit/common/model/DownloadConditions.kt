// Stand-in for ML Kit's model download conditions (mlkit common, not served): the app sets none,
// and downloads here need no network anyway.
package com.google.mlkit.common.model

class DownloadConditions private constructor() {

    class Builder {
        fun build(): DownloadConditions = DownloadConditions()
    }
}
