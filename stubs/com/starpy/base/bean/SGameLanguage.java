// Stand-in for the publisher SDK's game languages.
package com.starpy.base.bean;

public enum SGameLanguage {
    zh_TW
}
