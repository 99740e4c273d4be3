/*
 * Five constants, each paired with a lowercase string in variant that mirrors its name.
 */
package translate.translator.all.language.app.utils

enum class PREMS(val variant: String) {
    PREM_MAIN("prem_main"),
    PREM_MAIN_V2("prem_main_v2"),
    PREM_SUB_VERT("prem_sub_vert"),
    PREM_SUB_HORIZ("prem_sub_horiz"),
    PREM_PURCH_LIST("prem_purch_list"),
}
