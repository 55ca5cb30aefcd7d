// Stand-in for the publisher SDK's payment types.
package com.starpy.base.bean;

public enum SPayType {
    GOOGLE, OTHERS
}
