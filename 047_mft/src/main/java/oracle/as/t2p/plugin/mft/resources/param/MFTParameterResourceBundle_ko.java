/*
 * Supplies the Korean-locale text for the MFT clone plugin's messages as a fixed table of key and
 * message pairs. The class hands that table to ListResourceBundle through getContents, and
 * ResourceBundle reads it to build its key lookup, so callers fetch a message by key through the
 * standard ResourceBundle API rather than touching the array. Each key pairs a numeric message id
 * with a suffix naming the message kind, and several messages carry numbered placeholders that a
 * caller fills by position.
 */
package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * The _ko suffix makes ResourceBundle.getBundle pick this class for a Korean locale under the base
 * name ending in MFTParameterResourceBundle. A key absent here is then looked up in the parent
 * bundle of that chain, so only keys that need Korean text have to appear. The class adds no state
 * or behavior beyond the table, and getBundle, not the caller, creates and caches its instances.
 */
public class MFTParameterResourceBundle_ko extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this when a lookup first needs the table and copies each row into
     * its own hash-based map. A null key or a null message in any row makes that load throw
     * NullPointerException. If a key appeared twice, the later row would replace the earlier one.
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so every bundle instance
        // built from this class reads the same rows.
        return contents;
    }

    /**
     * Each row is a key followed by its message text. Ids 94500 to 94519 have one TRC row each,
     * and 94700 to 94709 each have an ACTION, a CAUSE and an ERR row, so a new error id should
     * follow that triple. Brace-wrapped indices are positional arguments. For example, 94517_TRC
     * uses {0} through {4}, so its caller passes five values in that order. 94007_INFO and
     * 94705_ERR take two, and 94701_CAUSE, 94518_TRC and 94519_TRC take one. Every row from
     * 94703_ACTION on ends with one or two spaces, which stay part of the returned text.
     */
    static final Object contents[][] = {
            { "MFT_CLONE_94007_INFO",
                "[{0}]\uC5D0\uC11C [{1}](\uC73C)\uB85C \uC544\uCE74\uC774\uBE0C\uB97C \uCD94\uAC00\uD558\uB294 \uC911\uC785\uB2C8\uB2E4."
            }, 
             { 
                "MFT_CLONE_94500_TRC",
                "MFT \uCD94\uC801."
            }, 
            { 
                "MFT_CLONE_94501_TRC",
                "MFT \uBA54\uD0C0\uB370\uC774\uD130 \uC775\uC2A4\uD3EC\uD2B8\uB97C \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4."
            }, 
            { 
                "MFT_CLONE_94502_TRC",
                "\uC775\uC2A4\uD3EC\uD2B8\uD55C MFT \uBA54\uD0C0\uB370\uC774\uD130\uB97C \uC800\uC7A5\uC18C JAR\uC5D0 \uCD94\uAC00\uD558\uC9C0 \uBABB\uD588\uC2B5\uB2C8\uB2E4."
            }, 
            { 
                "MFT_CLONE_94503_TRC",
                "\uBA54\uD0C0\uB370\uC774\uD130 zip \uD30C\uC77C\uC744 \uC77D\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."
            }, 
            { 
                "MFT_CLONE_94504_TRC",
                "\uC774\uB3D9 \uACC4\uD68D\uC744 \uC77D\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. \uC774\uB3D9 \uACC4\uD68D \uD30C\uC77C\uC774 \uC801\uD569\uD55C\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
            },
            { 
                "MFT_CLONE_94505_TRC",
                "MFT\uAC00 AdminServer\uC5D0 \uC124\uCE58\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
            }, 
            { 
                "MFT_CLONE_94506_TRC",
                "MFT PasteConfig\uB97C \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. \uBA54\uD0C0\uB370\uC774\uD130\uB97C \uC784\uD3EC\uD2B8\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."
            }, 
            { 
                "MFT_CLONE_94507_TRC",
                "MFT PasteConfig\uB97C \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. \uC544\uCE74\uC774\uBE0C\uC5D0\uC11C \uC784\uC2DC \uC704\uCE58\uB85C \uBA54\uD0C0\uB370\uC774\uD130\uB97C \uCD94\uCD9C\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."
            },
            { 
                "MFT_CLONE_94508_TRC",
                "\uC0C8 \uBE44\uBC00\uBC88\uD638 \uC778\uC99D\uC11C\uB97C \uC124\uC815\uD558\uB294 \uC911 \uC608\uC678\uC0AC\uD56D\uC774 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."
            }, 
            { 
                "MFT_CLONE_94509_TRC",
                "MFT PasteConfig\uB97C \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. \uC774\uB3D9 \uACC4\uD68D\uC5D0\uC11C \uAC00\uC838\uC628 \uAC12\uC73C\uB85C MFT \uBA54\uD0C0\uB370\uC774\uD130\uB97C \uC5C5\uB370\uC774\uD2B8\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."
            },
            { 
                "MFT_CLONE_94510_TRC",
                "MFT \uD50C\uB7EC\uADF8\uC778\uC785\uB2C8\uB2E4. doCopyConfigValidation \uBA54\uC18C\uB4DC\uC5D0 \uC788\uC2B5\uB2C8\uB2E4."
            }, 
            { 
                "MFT_CLONE_94511_TRC",
                "MFT \uD50C\uB7EC\uADF8\uC778\uC785\uB2C8\uB2E4. doCopyConfig \uBA54\uC18C\uB4DC\uC5D0 \uC788\uC2B5\uB2C8\uB2E4."
            },  
            { 
                "MFT_CLONE_94512_TRC",
                "MFT \uD50C\uB7EC\uADF8\uC778\uC785\uB2C8\uB2E4. doPostCopyConfig \uBA54\uC18C\uB4DC\uC5D0 \uC788\uC2B5\uB2C8\uB2E4."
            },
            { 
                "MFT_CLONE_94513_TRC",
                "MFT \uD50C\uB7EC\uADF8\uC778\uC785\uB2C8\uB2E4. doPasteConfigValidation \uBA54\uC18C\uB4DC\uC5D0 \uC788\uC2B5\uB2C8\uB2E4."
            },
            { 
                "MFT_CLONE_94514_TRC",
                "MFT \uD50C\uB7EC\uADF8\uC778\uC785\uB2C8\uB2E4. doPrePasteConfig \uBA54\uC18C\uB4DC\uC5D0 \uC788\uC2B5\uB2C8\uB2E4."
            },
            { 
                "MFT_CLONE_94515_TRC",
                "MFT \uD50C\uB7EC\uADF8\uC778\uC785\uB2C8\uB2E4. doPasteConfig \uBA54\uC18C\uB4DC\uC5D0 \uC788\uC2B5\uB2C8\uB2E4."
            },
            { 
                "MFT_CLONE_94516_TRC",
                "MFT \uD50C\uB7EC\uADF8\uC778\uC785\uB2C8\uB2E4. doPostPasteConfig \uBA54\uC18C\uB4DC\uC5D0 \uC788\uC2B5\uB2C8\uB2E4."
            },
            {
                "MFT_CLONE_94517_TRC",
                "MFT \uC11C\uBC84 \uC815\uBCF4: \uC11C\uBC84 \uC774\uB984 = {0}, \uC8FC\uC18C = {1}, \uD3EC\uD2B8 = {2}, SSL \uD3EC\uD2B8 = {3}, productHomeDirectory = {4}."
            },
            {
                "MFT_CLONE_94518_TRC",
                "[{0}]\uC5D0\uC11C MFT \uBA54\uD0C0\uB370\uC774\uD130\uB97C \uC784\uD3EC\uD2B8\uD558\uB294 \uC911\uC785\uB2C8\uB2E4."
            },
            {
                "MFT_CLONE_94519_TRC",
                "\uC784\uD3EC\uD2B8 \uC2A4\uD06C\uB9BD\uD2B8\uAC00 {0}\uC785\uB2C8\uB2E4."
            },
            { "MFT_CLONE_94700_ACTION",
                "MFT \uC11C\uBC84 \uC778\uC2A4\uD134\uC2A4\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. \uB3C4\uBA54\uC778\uC774 \uC791\uB3D9 \uC911\uC774\uACE0 \uBAA8\uB4E0 \uAD00\uB9AC \uC11C\uBC84\uAC00 \uB3C4\uBA54\uC778\uC5D0\uC11C \uC2DC\uC791\uB418\uC5C8\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
            },

            { "MFT_CLONE_94700_CAUSE",
                "\uC2E4\uD589 \uC911\uC778 MFT \uC11C\uBC84 \uC778\uC2A4\uD134\uC2A4\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4."
            },

            { "MFT_CLONE_94700_ERR",
                "MFT \uC11C\uBC84 \uC815\uBCF4\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."
            },

            { "MFT_CLONE_94701_ACTION",
                "\uB3C4\uBA54\uC778\uC5D0\uC11C MFT \uC11C\uBC84\uC5D0 \uC811\uC18D\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. \uB3C4\uBA54\uC778\uC774 \uC791\uB3D9 \uC911\uC774\uACE0 \uBAA8\uB4E0 \uAD00\uB9AC \uC11C\uBC84\uAC00 \uB3C4\uBA54\uC778\uC5D0\uC11C \uC2DC\uC791\uB418\uC5C8\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
            },
            
            { "MFT_CLONE_94701_CAUSE",
                "\uB3C4\uBA54\uC778\uC5D0\uC11C MFT \uC11C\uBC84\uC5D0 \uC811\uC18D\uD558\uB294 \uC911 \uC608\uC678\uC0AC\uD56D\uC774 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. \uC6D0\uC778: [{0}]."
            },
            
            { "MFT_CLONE_94701_ERR",
                "MFT \uC11C\uBC84\uC5D0 \uC811\uC18D\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."
            },
            
            { "MFT_CLONE_94702_ACTION",
                "\uC811\uC18D\uB41C \uB3C4\uBA54\uC778\uC774 MFT \uB3C4\uBA54\uC778\uC774 \uC544\uB2D9\uB2C8\uB2E4. MFT\uAC00 \uC124\uCE58\uB41C \uB3C4\uBA54\uC778 \uC704\uCE58\uB97C \uC81C\uACF5\uD588\uB294\uC9C0 \uD655\uC778\uD558\uACE0 \uB2E4\uC2DC \uC2DC\uB3C4\uD558\uC2ED\uC2DC\uC624." 
                },
            
            { "MFT_CLONE_94702_CAUSE",
                "\uC811\uC18D\uB41C \uB3C4\uBA54\uC778\uC774 MFT \uB3C4\uBA54\uC778\uC774 \uC544\uB2D9\uB2C8\uB2E4."
            },
            { "MFT_CLONE_94702_ERR",
                "\uB3C4\uBA54\uC778\uC774 MFT \uB3C4\uBA54\uC778\uC774 \uC544\uB2D9\uB2C8\uB2E4."
            },
            { "MFT_CLONE_94703_ACTION",
                "\uC774\uB3D9 \uACC4\uD68D\uC758 \uC9C0\uC815\uB41C \uBAA8\uB4E0 \uAC12\uC774 \uC62C\uBC14\uB978\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. " 
            },
            { "MFT_CLONE_94703_CAUSE",
                "\uC9C0\uC815\uB41C \uC774\uB3D9 \uACC4\uD68D\uC774 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94703_ERR",
                "\uC774\uB3D9 \uACC4\uD68D\uC744 \uAD6C\uBB38 \uBD84\uC11D\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94704_ACTION",
                "\uB3C4\uBA54\uC778\uC774 \uC791\uB3D9 \uC911\uC778\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. " 
            },
            { "MFT_CLONE_94704_CAUSE",
                "\uC560\uD50C\uB9AC\uCF00\uC774\uC158 \"mft-app\"\uC774 \uD65C\uC131 \uC0C1\uD0DC\uAC00 \uC544\uB2D9\uB2C8\uB2E4. MFT \uAD00\uB828 \"\uBD99\uC5EC\uB123\uAE30 \uAD6C\uC131\" \uC791\uC5C5\uC744 \uC2E4\uD589\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94704_ERR",
                "\"mft-app\"\uC774 \uC791\uB3D9 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94705_ACTION",
                "\uD574\uB2F9 \uC18D\uC131\uC5D0 \uB300\uD574 \uC801\uD569\uD55C \uBE44\uBC00\uBC88\uD638 \uD30C\uC77C\uC774 \uC0DD\uC131\uB418\uC5C8\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. " 
            },
            { "MFT_CLONE_94705_CAUSE",
                "\uC81C\uACF5\uB41C \uBE44\uBC00\uBC88\uD638 \uD30C\uC77C\uC740 \uC9C0\uC815\uB41C \uC18D\uC131\uC5D0 \uB300\uD574 \uC62C\uBC14\uB974\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94705_ERR",
                "\uC81C\uACF5\uB41C \uBE44\uBC00\uBC88\uD638 \uD30C\uC77C {0}\uC740(\uB294) {1}\uC5D0 \uB300\uD574 \uC62C\uBC14\uB974\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94706_ACTION",
                "MFT \uC11C\uBC84\uAC00 \uC791\uB3D9\uB418\uC5B4 \uC2E4\uD589 \uC911\uC778\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uB610\uD55C MFT \uBA54\uD0C0\uB370\uC774\uD130\uAC00 \uC77C\uCE58\uD558\uB294 \uC0C1\uD0DC\uC778\uC9C0 \uD655\uC778\uD558\uACE0 \uB2E4\uC2DC \uC2DC\uB3C4\uD558\uC2ED\uC2DC\uC624. " 
            },
            { "MFT_CLONE_94706_CAUSE",
                "MFT \uBA54\uD0C0\uB370\uC774\uD130\uB97C copyConfig \uC544\uCE74\uC774\uBE0C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uC911 \uC608\uC678\uC0AC\uD56D\uC774 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94706_ERR",
                "MFT \uBA54\uD0C0\uB370\uC774\uD130\uB97C copyConfig \uC544\uCE74\uC774\uBE0C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94707_ACTION",
                "\uB3C4\uBA54\uC778\uC774 \uC791\uB3D9 \uC911\uC774\uACE0 \uBAA8\uB4E0 \uAD00\uB9AC \uC11C\uBC84\uAC00 \uB3C4\uBA54\uC778\uC5D0\uC11C \uC2DC\uC791\uB418\uC5C8\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. " 
            },
            { "MFT_CLONE_94707_CAUSE",
                "\uC775\uC2A4\uD3EC\uD2B8\uB41C \uBA54\uD0C0\uB370\uC774\uD130\uC5D0\uC11C MFT \uC774\uB3D9 \uACC4\uD68D\uC744 \uC0DD\uC131\uD558\uB294 \uC911 \uC608\uC678\uC0AC\uD56D\uC774 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94707_ERR",
                "MFT \uC774\uB3D9 \uACC4\uD68D\uC744 \uC0DD\uC131\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94708_ACTION",
                "\uB3C4\uBA54\uC778\uC774 \uC791\uB3D9 \uC911\uC774\uACE0 MFT \uC560\uD50C\uB9AC\uCF00\uC774\uC158\uC774 \uC62C\uBC14\uB974\uAC8C \uC124\uCE58\uB418\uC5C8\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. " 
            },
            { "MFT_CLONE_94708_CAUSE",
                "\uB3C4\uBA54\uC778\uC5D0\uC11C MFT \uC11C\uBC84\uB97C \uC2DC\uC791\uD558\uB294 \uC911 \uC608\uC678\uC0AC\uD56D\uC774 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94708_ERR",
                "MFT \uC11C\uBC84\uB97C \uC2DC\uC791\uD558\uB294 \uC911 \uC608\uC678\uC0AC\uD56D\uC774 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4.  " 
            },
            { "MFT_CLONE_94709_ACTION",
                "\uB3C4\uBA54\uC778\uC774 \uC791\uB3D9 \uC911\uC774\uACE0 MFT \uC560\uD50C\uB9AC\uCF00\uC774\uC158\uC774 \uC62C\uBC14\uB974\uAC8C \uC124\uCE58\uB418\uC5C8\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. " 
            },
            { "MFT_CLONE_94709_CAUSE",
                "\uBBF8\uB4E4\uC6E8\uC5B4 \uD648\uC5D0\uC11C MFT \uC81C\uD488 \uD648 \uB514\uB809\uD1A0\uB9AC\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. " 
            },
            { "MFT_CLONE_94709_ERR",
                "MFT \uC81C\uD488 \uD648 \uB514\uB809\uD1A0\uB9AC\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.  " 
            },
            
    };
}
