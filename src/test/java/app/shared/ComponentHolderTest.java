/*
 * Checks ComponentHolder, built through a different constructor in each test: tracker sharing,
 * action mode bridging, transaction results, view clearing, script scopes, the item table, the
 * WebSocket handshake, dependency sorting, a sign-in request and a sender key. Robolectric
 * simulates views, the main looper, SQLite and the log. JUnit makes a new instance per test, so
 * each test starts with an empty transaction tree.
 */
package app.shared;

import static org.junit.Assert.*;
import static tree.TransactionTree.State.*;

import actionmode.*;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Base64;
import android.util.Log;
import android.view.*;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import collection.SimpleMap;

import com.google.android.gms.internal.measurement.*;

import common.TaggedKey;

import crypto.PointEncoding;

import dao.Item;

import db.Database;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.URI;
import java.security.*;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECPoint;
import java.util.*;
import java.util.concurrent.Executors;

import menu.ActionMenu;

import menuitem.SupportItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import repo.*;

import script.Evaluator;

import tasks.TaskExecutor;

import tree.TransactionTree.State;

import ws.HandshakeException;

@RunWith(RobolectricTestRunner.class)
public class ComponentHolderTest {
    /**
     * Returns each statement unchanged, for tests that look only at variables.
     */
    private static final Evaluator ECHO = (scope, statement) -> statement;

    /**
     * Its handler is null; these tests read only its transactionTree.
     */
    private final Repository repository = new Repository(new EventRaiser(new EventTarget(null)));

    static class AppMenu extends RoboMenu implements ActionMenu {}

    /**
     * Keeps its menu and title so the test can see what the framework callback did; the other
     * setters do nothing.
     */
    static class AppMode extends ActionModeBase {
        final AppMenu menu = new AppMenu();
        CharSequence title;

        public void setTitle(CharSequence title) { this.title = title; }
        public void setTitle(int resId) {}
        public void setSubtitle(CharSequence subtitle) {}
        public void setSubtitle(int resId) {}
        public void setCustomView(View view) {}
        public void invalidate() {}
        public void finish() {}
        public ActionMenu getMenu() { return menu; }
        public CharSequence getTitle() { return title; }
        public CharSequence getSubtitle() { return null; }
        public View getCustomView() { return null; }
        public MenuInflater getMenuInflater() { return null; }
    }

    static class AppItem extends RoboMenuItem implements SupportItem {}

    /**
     * The same arguments give the same holder, and its four trackers hold the application context
     * rather than the activity, along with the given executor.
     */
    @Test
    public void getInstanceSharesTrackersOnTheApplicationContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TaskExecutor executor = new TaskExecutor() {};
        ComponentHolder holder = ComponentHolder.getInstance(activity, executor);
        assertSame(holder, ComponentHolder.getInstance(activity, executor));
        for (ConstraintTracker tracker : new ConstraintTracker[] {(ChargingTracker) holder.primary,
                (BatteryLevelTracker) holder.secondary, (NetworkTracker) holder.cache, (StorageTracker) holder.extra}) {
            assertSame(activity.getApplication(), tracker.context);
            assertSame(executor, tracker.taskExecutor);
        }
    }

    @Test
    public void callbackDrivesTheAppsModeThroughWrappers() {
        List<Object> seen = new ArrayList<>();
        // Records each argument, so seen shows both the order of the calls and which objects the
        // holder passed.
        ComponentHolder holder = new ComponentHolder(RuntimeEnvironment.getApplication(), new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) { menu.add(0, 7, 0, "Copy"); return seen.addAll(List.of(mode, menu)); }
            // A title set through the wrapper must reach AppMode, which is checked below.
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { mode.setTitle("Two"); return seen.addAll(List.of(mode, menu)); }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return seen.addAll(List.of(mode, item.getItemId(), item.getTitle())); }
            public void onDestroyActionMode(ActionMode mode) { seen.add(mode); }
        });
        AppMode mode = new AppMode();
        AppItem item = new AppItem();
        item.setItemId(7);
        item.setTitle("Copy");
        holder.onCreateActionMode2(mode, mode.menu);
        holder.onPrepareActionMode2(mode, mode.menu);
        holder.onActionItemClicked2(mode, item);
        holder.onDestroyActionMode2(mode);
        // The list compares by identity, as neither wrapper overrides equals, so these must be the
        // very wrappers the callback received.
        ActionModeWrapper wrapper = holder.getActionModeWrapper(mode);
        Menu menu = holder.getMenuWrapper(mode.menu);
        // Create adds the mode and menu wrappers, prepare adds both again, the click adds the
        // wrapper, 7 and Copy, and destroy adds the wrapper: eight entries.
        assertEquals(List.of(wrapper, menu, wrapper, menu, wrapper, 7, "Copy", wrapper), seen);
        assertSame(mode, wrapper.wrappedMode);
        assertEquals("Copy", mode.menu.findItem(7).getTitle());
        assertEquals("Two", mode.title);
    }

    /**
     * Puts READY, SENT and COMPLETED at a/b and at c, then builds a result callback for path a.
     */
    private ComponentHolder queued() {
        for (String at : List.of("a/b", "c")) {
            states(at).addAll(List.of(READY, SENT, COMPLETED));
        }
        return new ComponentHolder(repository, new DataPath("a"), new ArrayList<>(), repository);
    }

    private List<State> states(String at) {
        return repository.transactionTree.subTree(new DataPath(at)).transactions;
    }

    /**
     * Success prunes COMPLETED and sends READY everywhere: a/b's [READY, SENT, COMPLETED] becomes
     * [SENT, SENT], and c, outside path a, changes the same way.
     */
    @Test
    public void successPrunesCompletedAndSendsReady() {
        queued().commitTransaction(null, null);
        assertEquals(List.of(SENT, SENT), states("a/b"));
        assertEquals(List.of(SENT, SENT), states("c"));
    }

    /**
     * Any non-null status turns SENT back to READY only at a and below, and logs a warning: a/b
     * becomes [READY, READY, COMPLETED], while c keeps its states.
     */
    @Test
    public void failureRerunsTheSentTransactionsUnderPath() {
        for (String status : List.of("datastale", "disconnected")) {
            repository.transactionTree.children.clear();
            queued().commitTransaction(status, "stale");
            assertEquals(List.of(READY, READY, COMPLETED), states("a/b"));
            assertEquals(List.of(READY, SENT, COMPLETED), states("c"));
        }
        // One WARN per status, under the tag that warnIfFailed uses.
        assertEquals(2, ShadowLog.getLogsForTag("Repository").stream().filter(log -> log.type == Log.WARN).count());
    }

    /**
     * The animation is cleared and the listener is told once, after the view has lost its parent,
     * which only ending the transition allows.
     */
    @Test
    public void clearViewEndsAnimationThenTellsAnimationInfo() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(view);
        // A view removed during its transition keeps its parent until the transition ends.
        parent.startViewTransition(view);
        parent.removeView(view);
        view.setAnimation(new AlphaAnimation(0f, 1f));
        List<Object> parentsWhenTold = new ArrayList<>();
        new ComponentHolder(null, view, parent, (androidx.fragment.app.f_2) () -> parentsWhenTold.add(view.getParent())).clearView();
        assertNull(view.getAnimation());
        assertEquals(Arrays.asList((Object) null), parentsWhenTold);
    }

    /**
     * x defined as one in the parent is read through the child. The child's assignment of two
     * writes the parent's x. Defining three in the child shadows x there and leaves the parent at
     * two.
     */
    @Test
    public void childScopeReadsAssignsAndShadowsItsParent() {
        ComponentHolder parent = new ComponentHolder(null, ECHO);
        ComponentHolder child = parent.createChild();
        n_2 one = new n_2(), two = new n_2(), three = new n_2();
        parent.defineVariable("x", one);
        assertSame(one, child.lookupVariable("x"));
        child.assignVariable("x", two);
        assertSame(two, parent.lookupVariable("x"));
        child.defineVariable("x", three);
        assertSame(three, child.lookupVariable("x"));
        assertSame(two, parent.lookupVariable("x"));
    }

    @Test
    public void evaluateSequenceStopsAtTheFirstBreak() {
        List<n_2> evaluated = new ArrayList<>();
        ComponentHolder scope = new ComponentHolder(null, (s, statement) -> {
            evaluated.add(statement);
            return statement;
        });
        n_2 first = new n_2();
        f_2 stop = new f_2();
        // Of [first, stop, third], only first and stop are evaluated, and stop is returned.
        assertSame(stop, scope.evaluateSequence(new d_2(List.of(first, stop, new n_2()))));
        assertEquals(List.of(first, stop), evaluated);
    }

    /**
     * An undefined name throws with its name in the message, an empty sequence gives n_2.n8, and a
     * name also in the extra map keeps its value through a redefinition and a null assignment.
     */
    @Test
    public void scopeRules() {
        ComponentHolder scope = new ComponentHolder(null, ECHO);
        assertEquals("y is not defined", assertThrows(IllegalArgumentException.class, () -> scope.lookupVariable("y")).getMessage());
        assertSame(n_2.n8, scope.evaluateSequence(new d_2(List.of())));
        n_2 fixed = new n_2();
        scope.defineVariable("z", fixed);
        ((Map<String, n_2>) scope.extra).put("z", fixed);
        scope.defineVariable("z", new n_2());
        scope.assignVariable("z", null);
        assertSame(fixed, scope.lookupVariable("z"));
    }

    /**
     * Runs on a worker because the database refuses the main thread, and get() rethrows the
     * worker's assertion failures. Null values give NULL rows, and updateValue sets every row.
     */
    @Test
    public void itemTableOffTheMainThread() throws Exception {
        Database database = new Database(RuntimeEnvironment.getApplication(), "items.db");
        ComponentHolder dao = new ComponentHolder(database);
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.insertItem(new Item());
            dao.insertItem(new Item());
            dao.updateValue("x");
            assertEquals("'x','x'", values(database));
            dao.updateValue(null);
            assertEquals("NULL,NULL", values(database));
            dao.deleteAll();
            assertNull(values(database));
            return null;
        }).get();
        // On the test's main thread the insert throws.
        assertThrows(IllegalStateException.class, () -> dao.insertItem(new Item()));
    }

    /**
     * quote shows text as 'x' and NULL as NULL; with no rows the result is null.
     */
    private static String values(Database database) {
        return DatabaseUtils.stringForQuery(database.getReadableDatabase(), "SELECT group_concat(quote(value)) FROM item", null);
    }

    /**
     * Expected: the request line with path and query, Host with the port, the upgrade headers,
     * version 13 and the key, then the extra headers without their Host, then a blank line.
     */
    @Test
    public void handshakeRequest() throws Exception {
        HashMap<String, String> extra = new LinkedHashMap<>();
        extra.put("X-A", "1");
        extra.put("Host", "other");
        byte[] request = new ComponentHolder(new URI("ws://localhost:8080/chat?a=1"), extra).buildHandshakeRequest();
        List<String> lines = Arrays.asList(new String(request).split("\r\n", -1));
        // Entry 5 holds the key after the 19-character Sec-WebSocket-Key: prefix, and the key must
        // decode to 16 bytes.
        String key = lines.get(5).substring(19);
        assertEquals(List.of("GET /chat?a=1 HTTP/1.1", "Host: localhost:8080", "Upgrade: websocket", "Connection: Upgrade",
                "Sec-WebSocket-Version: 13", "Sec-WebSocket-Key: " + key, "X-A: 1", "", ""), lines);
        assertEquals(16, Base64.decode(key, Base64.NO_WRAP).length);
        assertTrue(new String(new ComponentHolder(new URI("ws://h:1"), extra).buildHandshakeRequest()).startsWith("GET / HTTP"));
    }

    /**
     * Only 101 passes; 404 and 407 get their own messages, and other statuses report the code.
     * Lowercase upgrade and connection keys are both required.
     */
    @Test
    public void handshakeReplyChecks() {
        ComponentHolder.checkStatusLine("HTTP/1.1 101 Switching Protocols");
        assertRefused("connection failed: 404 not found", () -> ComponentHolder.checkStatusLine("HTTP/1.1 404 Not Found"));
        assertRefused("connection failed: proxy authentication not supported", () -> ComponentHolder.checkStatusLine("HTTP/1.1 407 Proxy"));
        assertRefused("connection failed: unknown status code 500", () -> ComponentHolder.checkStatusLine("HTTP/1.1 500 Error"));
        HashMap<String, String> headers = new HashMap<>(Map.of("connection", "upgrade"));
        String missing = "connection failed: missing header field in server handshake: ";
        assertRefused(missing + "Upgrade", () -> ComponentHolder.checkUpgradeHeaders(headers));
        headers.put("upgrade", "websocket");
        ComponentHolder.checkUpgradeHeaders(headers);
        headers.remove("connection");
        assertRefused(missing + "Connection", () -> ComponentHolder.checkUpgradeHeaders(headers));
    }

    private static void assertRefused(String message, Runnable check) {
        assertEquals(message, assertThrows(HandshakeException.class, check::run).getMessage());
    }

    /**
     * Dependencies from the secondary map are added before their node, and nodes already sorted
     * are not added again: visiting a, b, c gives c, b, a. Making c depend on a closes a loop, and
     * visiting a then throws.
     */
    @Test
    public void visitNodePutsDependenciesFirstAndRefusesCycles() {
        ComponentHolder graph = new ComponentHolder();
        // Maps each node to its dependency list; c starts with no entry.
        Map<Object, Object> dependencies = (SimpleMap) graph.secondary;
        dependencies.put("a", new ArrayList<>(List.of("b", "c")));
        dependencies.put("b", new ArrayList<>(List.of("c")));
        ArrayList<Object> sorted = new ArrayList<>();
        for (String node : List.of("a", "b", "c")) {
            graph.visitNode(node, sorted, new HashSet());
        }
        assertEquals(List.of("c", "b", "a"), sorted);
        dependencies.put("c", new ArrayList<>(List.of("a")));
        assertEquals("This graph contains cyclic dependencies",
                assertThrows(RuntimeException.class, () -> graph.visitNode("a", new ArrayList(), new HashSet())).getMessage());
    }

    /**
     * An empty credential is refused at construction, and null session info and code give an empty
     * verification object.
     */
    @Test
    public void signInRequestBody() throws Exception {
        String head = "{\"mfaProvider\":1,\"mfaPendingCredential\":\"cred\",\"phoneVerificationInfo\":";
        assertEquals(head + "{\"sessionInfo\":\"info\",\"code\":\"123\"}}", new ComponentHolder("cred", "info", "123").j());
        assertEquals(head + "{}}", new ComponentHolder("cred", null, null).j());
        assertThrows(IllegalArgumentException.class, () -> new ComponentHolder("", "info", "123"));
    }

    /**
     * A key is kept only if its point lies on the curve; the proxy returns a bad point from getW
     * and the real parameters for every other call.
     */
    @Test
    public void senderKeyNeedsAPointOnTheCurve() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        ECPublicKey key = (ECPublicKey) generator.generateKeyPair().getPublic();
        byte[] salt = {1, 2};
        assertSame(key, ((TaggedKey) new ComponentHolder(key, salt, "HmacSha256", PointEncoding.UNCOMPRESSED).primary).key);
        ECPoint w = key.getW();
        BigInteger p = ((ECFieldFp) key.getParams().getCurve().getField()).getP();
        // y plus one leaves the curve, while x plus p is the same residue but lies outside 0 to p
        // minus 1.
        for (ECPoint off : List.of(new ECPoint(w.getAffineX(), w.getAffineY().add(BigInteger.ONE)), new ECPoint(w.getAffineX().add(p), w.getAffineY()))) {
            ECPublicKey bad = (ECPublicKey) Proxy.newProxyInstance(null, new Class<?>[] {ECPublicKey.class},
                    (proxy, method, args) -> method.getName().equals("getW") ? off : key.getParams());
            assertThrows(GeneralSecurityException.class, () -> new ComponentHolder(bad, salt, "HmacSha256", PointEncoding.UNCOMPRESSED));
        }
    }
}
