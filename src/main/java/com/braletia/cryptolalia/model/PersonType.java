package com.braletia.cryptolalia.model;

/**
 * The kinds of commenter offered on the comment form, each with the code sent as "persontype".
 */
public enum PersonType {
    Sister("姐妹", 1), Mother("妈妈", 2), MotherToBe("准妈妈", 3);

    private final String label;
    private final int code;

    PersonType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public static String[] labels() {
        PersonType[] types = values();
        String[] labels = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = types[i].label;
        }
        return labels;
    }

    /**
     * The code of the kind with that label; 1 for an unknown label.
     */
    public static int fromLabel(String label) {
        for (PersonType type : values()) {
            if (type.label.equals(label)) {
                return type.code;
            }
        }
        return 1;
    }

    /**
     * The position of the kind with that code in labels(); 0 for an unknown code.
     */
    public static int indexOf(int code) {
        PersonType[] types = values();
        for (int i = 0; i < types.length; i++) {
            if (types[i].code == code) {
                return i;
            }
        }
        return 0;
    }
}
