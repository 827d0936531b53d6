/*
 * Tests the questions list and the feedback form against LaundryServer. The list must mirror
 * server.questions, where each entry is an array holding a question and then its answer. The
 * feedback form must refuse to send while no UserId is stored, and send once one is.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Activity.ChangjwtActivity;
import com.example.administrator.Activity.YijfkActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The questions list and the feedback form. */
public class AdviseTest extends ServerTest {

    @Test
    public void questionsListShowsServerQuestions() throws Exception {
        ChangjwtActivity a = Robolectric.buildActivity(ChangjwtActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.ChangJWTListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(server.questions.size(), list.getAdapter().getCount());
        // Row 1 rather than row 0 checks that each position maps to its own question, not just to
        // the first.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(server.questions.get(1)[0], ((TextView) row.findViewById(R.id.wenti)).getText().toString());
        assertEquals(server.questions.get(1)[1], ((TextView) row.findViewById(R.id.daan)).getText().toString());
    }

    @Test
    public void feedbackNeedsLoginThenIsSent() throws Exception {
        YijfkActivity a = Robolectric.buildActivity(YijfkActivity.class).setup().get();
        type(a, R.id.feedback_content, "衣服洗得很干净");
        click(a, R.id.feedback_submit);
        // The refusal is immediate: the toast is read without waiting, and the server's feedback
        // list stays empty.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), server.feedback);

        // Logging in only writes the preferences and the same screen is reused, so the second
        // click shows that UserId is read when submit is pressed.
        userInfo().edit().putInt("UserId", server.addUser("13800000001", "secret1", "张三", "东区洗衣点")).commit();
        click(a, R.id.feedback_submit);
        waitToast("发送成功");
        assertTrue(a.isFinishing());
        assertEquals(Arrays.asList("衣服洗得很干净"), server.feedback);
    }
}
