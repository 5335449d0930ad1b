package com.DraraVex.AdManager.NativeTemplates;

/**
 * Style options of a TemplateView; the app uses the defaults only, so there are none to set.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
