/*
 * Declares an empty class with no fields, constructors or methods.
 */
package translate.translator.all.language.app.model;

public class NativeAdData {

}
