/*
 * Gathers several unrelated roles in one class, and each constructor picks a role by what it
 * stores in the four Object fields. The roles are an adapter that forwards support action-mode
 * calls to a platform callback, a transaction-completion handler, a nested variable scope for a
 * statement evaluator, database insert/update/delete helpers, a WebSocket handshake builder and
 * checker, a phone verification request body, and a process-wide holder of four device trackers.
 * Every method casts the fields to the types its role's constructor stored. Calling a method on an
 * instance built for another role therefore fails with ClassCastException.
 */
package app.shared;

import util.Checks;

import callbacks.ResultCallback;

import repo.DataPath;
import repo.EventRaiser;
import repo.Repository;

import android.content.Context;
import android.util.Base64;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.firebase_auth_api.V_2;
import com.google.android.gms.internal.firebase_auth_api.m4;
import com.google.android.gms.internal.firebase_auth_api.u_2;
import com.google.android.gms.internal.measurement.n_2;

import actionmode.ActionModeBase;
import actionmode.ActionModeCallback;
import actionmode.ActionModeWrapper;

import checks.Require;

import collection.SimpleMap;

import common.StringBuilders;
import common.TaggedKey;

import crypto.PointEncoding;

import dao.Item;
import dao.ItemInsertAdapter;
import dao.ItemStatement;

import db.Database;
import db.InsertAdapter;
import db.SharedStatement;

import errors.DbError;

import menu.ActionMenu;
import menu.MenuItemWrapper;
import menu.MenuWrapper;

import menuitem.SupportItem;

import pool.ObjectPool;

import script.Evaluator;

import signal.CancelListener;

import sqlite.Statement;

import tasks.TaskExecutor;

import tree.TransactionTree;

import ws.HandshakeException;

import java.net.URI;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComponentHolder implements ActionModeCallback, CancelListener, V_2, m4, ResultCallback {
    /**
     * Null until the first getInstance call, and assigned only there, under the class lock.
     */
    public static ComponentHolder instance = null;
    /**
     * What the four fields hold depends on the constructor: a callback, database, URI, parent
     * scope, pool, tracker or string in primary, and similar per-role values in the others.
     */
    public final Object primary;
    public final Object secondary;
    public Object cache;
    public final Object extra;

    /**
     * Arguments go to the fields in a different order from their names: the first goes to extra,
     * the second to primary, the third to secondary and the fourth to cache.
     */
    public ComponentHolder(Object obj, Object obj2, Object obj3, Object obj4) {
        this.extra = obj;
        this.primary = obj2;
        this.secondary = obj3;
        this.cache = obj4;
    }

    /**
     * Each tracker gets the application context rather than the passed one, so the shared instance
     * does not keep a shorter-lived context such as an Activity alive.
     */
    public ComponentHolder(Context context, TaskExecutor taskExecutor) {
        Context applicationContext = context.getApplicationContext();
        this.primary = new ChargingTracker(applicationContext, taskExecutor);
        this.secondary = new BatteryLevelTracker(applicationContext, taskExecutor);
        this.cache = new NetworkTracker(applicationContext, taskExecutor);
        this.extra = new StorageTracker(applicationContext, taskExecutor);
    }

    // The first call creates the shared instance; later arguments are ignored.
    public static synchronized ComponentHolder getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new ComponentHolder(context, taskExecutor);
        }
        return instance;
    }

    @Override
    public final boolean onActionItemClicked2(ActionModeBase mode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.primary).onActionItemClicked(
                getActionModeWrapper(mode), new MenuItemWrapper((Context) this.secondary, (SupportItem) menuItem));
    }

    @Override
    public final void commitTransaction(String status, String reason) {
        DbError error;
        if (status != null) {
            error = DbError.fromStatus(status, reason);
        } else {
            error = null;
        }
        DataPath path = (DataPath) this.primary;
        Repository repository = (Repository) this.extra;
        Repository.warnIfFailed(repository, "Transaction", path, error);
        ArrayList events = new ArrayList();
        Object callbacks = this.secondary;
        if (error == null) {
            ArrayList runnables = new ArrayList();
            Iterator it = ((List) callbacks).iterator();
            if (!it.hasNext()) {
                // Pruning runs on the same tree before sendReadyTransactions is called on it.
                repository.pruneCompleted(repository.transactionTree.subTree(path));
                TransactionTree tree = repository.transactionTree;
                repository.pruneCompleted(tree);
                repository.sendReadyTransactions(tree);
                ((Repository) this.cache).raiseEvents(events);
                for (int i = 0; i < runnables.size(); i++) {
                    EventRaiser eventRaiser = repository.eventRaiser;
                    Runnable runnable = (Runnable) runnables.get(i);
                    // Each runnable is posted to the event raiser's target handler, so it runs
                    // later on that handler's thread instead of inside this call.
                    eventRaiser.target.handler.post(runnable);
                }
                return;
            }
            // The callback list is expected to be empty here.
            Checks.failCast(it.next());
            throw null;
        }
        if (error.code == -1) {
            Iterator it2 = ((List) callbacks).iterator();
            if (!it2.hasNext()) {
                repository.rerunTransactions(path);
                return;
            }
            Checks.failCast(it2.next());
            throw null;
        }
        Iterator it3 = ((List) callbacks).iterator();
        if (!it3.hasNext()) {
            repository.rerunTransactions(path);
            return;
        }
        Checks.failCast(it3.next());
        throw null;
    }

    @Override
    public final boolean onCreateActionMode2(ActionModeBase mode, ActionMenu menu) {
        return ((ActionMode.Callback) this.primary).onCreateActionMode(
                getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public final boolean onPrepareActionMode2(ActionModeBase mode, ActionMenu menu) {
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(
                getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public final void onDestroyActionMode2(ActionModeBase mode) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override
    public final void clearView() {
        View view = (View) this.primary;
        view.clearAnimation();
        ((ViewGroup) this.secondary).endViewTransition(view);
        ((androidx.fragment.app.f_2) this.cache).c();
    }

    /**
     * The child uses this holder as its parent and shares its evaluator, and its own variable and
     * read-only maps start empty.
     */
    public final ComponentHolder createChild() {
        return new ComponentHolder(this, (Evaluator) this.secondary);
    }

    public final n_2 evaluate(n_2 statement) {
        // The evaluator receives this scope, so names in the statement resolve here first and then
        // up the parent chain.
        return ((Evaluator) this.secondary).evaluate(this, statement);
    }

    // Evaluates statements in order and stops at the first one of the measurement f_2 type.
    public final n_2 evaluateSequence(com.google.android.gms.internal.measurement.d_2 statements) {
        // An empty sequence returns n_2.n8 unchanged; otherwise the result is that of the last
        // statement evaluated.
        n_2 result = n_2.n8;
        Iterator<Integer> indices = statements.r();
        while (indices.hasNext()) {
            result = ((Evaluator) this.secondary).evaluate(this, statements.p(indices.next()));
            if (result instanceof com.google.android.gms.internal.measurement.f_2) {
                break;
            }
        }
        return result;
    }

    public final void insertItem(Item item) {
        Database database = (Database) this.primary;
        // The thread check comes before the transaction opens. endTransaction runs in finally, and
        // setTransactionSuccessful is reached only when insert returns normally.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((InsertAdapter) this.secondary).insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The nearest scope wins: if a child maps x to 2 and its parent maps x to 1, the call returns
     * 2. A name found in no scope up to the root throws, for example "y is not defined".
     */
    public final n_2 lookupVariable(String name) {
        Object variables = this.cache;
        if (((Map) variables).containsKey(name)) {
            return (n_2) ((Map) variables).get(name);
        }
        ComponentHolder parent = (ComponentHolder) this.primary;
        if (parent != null) {
            return parent.lookupVariable(name);
        }
        throw new IllegalArgumentException(name + " is not defined");
    }

    /**
     * Defines only in this scope and never touches parents. A name present in the read-only map is
     * silently ignored, and a null value removes the local entry, so stored values are never null.
     */
    public final void defineVariable(String name, n_2 value) {
        Object readOnly = this.extra;
        if (((Map) readOnly).containsKey(name)) {
            return;
        }
        Object variables = this.cache;
        if (value == null) {
            ((Map) variables).remove(name);
        } else {
            ((Map) variables).put(name, value);
        }
    }

    /**
     * A name missing locally but defined in an ancestor is written to the nearest ancestor that
     * has it. For example, if the parent holds x and the child does not, the parent's x changes.
     * Only when no scope has the name is it created locally, and the read-only check applies only
     * in the scope that finally stores it.
     */
    public final void assignVariable(String name, n_2 value) {
        Object variables = this.cache;
        if (!((Map) variables).containsKey(name)) {
            ComponentHolder parent = (ComponentHolder) this.primary;
            if (parent != null && parent.isDefined(name)) {
                parent.assignVariable(name, value);
                return;
            }
        }
        if (((Map) this.extra).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) variables).remove(name);
        } else {
            ((Map) variables).put(name, value);
        }
    }

    /**
     * Only the variable maps are consulted; the read-only map in extra does not count as a
     * definition.
     */
    public final boolean isDefined(String name) {
        if (((Map) this.cache).containsKey(name)) {
            return true;
        }
        ComponentHolder parent = (ComponentHolder) this.primary;
        if (parent != null) {
            return parent.isDefined(name);
        }
        return false;
    }

    // Builds the HTTP upgrade request that opens a WebSocket connection.
    public final byte[] buildHandshakeRequest() {
        URI uri = (URI) this.primary;
        // For a URI with path "/chat", query "a=1", host h and port 8080, the request line is "GET
        // /chat?a=1 HTTP/1.1" and Host is "h:8080". An empty path becomes "/", and port -1 (no
        // port in the URI) leaves Host as the bare host.
        String path = uri.getPath().isEmpty() ? "/" : uri.getPath();
        String query = uri.getQuery();
        String resource = new StringBuilder(path).append(query == null ? "" : "?".concat(query)).toString();
        String host = uri.getHost();
        String hostHeader = uri.getPort() != -1 ? StringBuilders.join(host, ":").append(uri.getPort()).toString() : host;
        // LinkedHashMap keeps insertion order, so the standard headers are written first and in
        // this order.
        LinkedHashMap headers = new LinkedHashMap();
        headers.put("Host", hostHeader);
        headers.put("Upgrade", "websocket");
        headers.put("Connection", "Upgrade");
        headers.put("Sec-WebSocket-Version", "13");
        headers.put("Sec-WebSocket-Key", (String) this.cache);
        String protocol = (String) this.secondary;
        if (protocol != null) {
            headers.put("Sec-WebSocket-Protocol", protocol);
        }
        Map extraHeaders = (Map) this.extra;
        if (extraHeaders != null) {
            for (String name : (Set<String>) extraHeaders.keySet()) {
                // Caller headers are added only under names not already set, so they cannot
                // replace Host, Upgrade, the key or the protocol.
                if (!headers.containsKey(name)) {
                    headers.put(name, (String) extraHeaders.get(name));
                }
            }
        }
        StringBuilder request = new StringBuilder(Checks.concat("GET ", resource, " HTTP/1.1\r\n"));
        String headerLines = "";
        for (String name : (Set<String>) headers.keySet()) {
            headerLines = StringBuilders.finish(new StringBuilder().append(headerLines).append(name).append(": "), (String) headers.get(name), "\r\n");
        }
        // The extra "\r\n" after the last header line leaves an empty line, which ends the header
        // block. The text is encoded with the platform default charset.
        return (request.append(headerLines).toString() + "\r\n").getBytes(Charset.defaultCharset());
    }

    public final Menu getMenuWrapper(ActionMenu actionMenu) {
        SimpleMap menus = (SimpleMap) this.extra;
        // A wrapper is created only on the first request for an ActionMenu and reused afterwards.
        Menu menu = (Menu) menus.getOrDefault(actionMenu, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.secondary, actionMenu);
            menus.put(actionMenu, menu);
        }
        return menu;
    }

    public final void deleteAll() {
        Database database = (Database) this.primary;
        database.assertNotMainThread();
        SharedStatement sharedStatement = (SharedStatement) this.extra;
        // The statement is acquired before the transaction opens and released in finally after it
        // ends, so it goes back even if the delete throws.
        Statement statement = sharedStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    // Depth-first visit that appends dependencies before the node itself.
    public final void visitNode(Object node, ArrayList sorted, HashSet visiting) {
        if (sorted.contains(node)) {
            return;
        }
        if (!visiting.contains(node)) {
            visiting.add(node);
            ArrayList dependencies = (ArrayList) ((SimpleMap) this.secondary).getOrDefault(node, null);
            if (dependencies != null) {
                int size = dependencies.size();
                for (int i = 0; i < size; i++) {
                    visitNode(dependencies.get(i), sorted, visiting);
                }
            }
            // Leaving visiting before the node is appended lets other branches reach it later
            // without it looking like a cycle.
            visiting.remove(node);
            sorted.add(node);
            return;
        }
        throw new RuntimeException("This graph contains cyclic dependencies");
    }

    public final void updateValue(String value) {
        Database database = (Database) this.primary;
        database.assertNotMainThread();
        SharedStatement sharedStatement = (SharedStatement) this.cache;
        Statement statement = sharedStatement.acquire();
        // Parameter 1 is bound before the transaction starts, and a null value is bound as SQL
        // NULL.
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    public final ActionModeWrapper getActionModeWrapper(ActionModeBase mode) {
        // Matching is by identity, and null entries are skipped. An unmatched mode gets a new
        // wrapper appended, so each distinct mode has exactly one wrapper in the list.
        ArrayList wrappers = (ArrayList) this.cache;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(i);
            if (wrapper != null && wrapper.wrappedMode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper newWrapper = new ActionModeWrapper((Context) this.secondary, mode);
        wrappers.add(newWrapper);
        return newWrapper;
    }

    @Override
    public final String j() throws JSONException {
        JSONObject request = new JSONObject();
        // The provider is always "phone", sent as 1.
        request.put("mfaProvider", 1);
        request.put("mfaPendingCredential", (String) this.secondary);
        JSONObject verificationInfo = new JSONObject();
        String sessionInfo = (String) this.cache;
        if (sessionInfo != null) {
            verificationInfo.put("sessionInfo", sessionInfo);
        }
        String code = (String) this.extra;
        if (code != null) {
            verificationInfo.put("code", code);
        }
        request.put("phoneVerificationInfo", verificationInfo);
        return request.toString();
    }

    /**
     * Sets up the dependency-graph role: visitNode reads secondary as a map from each node to its
     * list of dependencies.
     */
    public ComponentHolder() {
        this.primary = new ObjectPool(10, 1);
        this.secondary = new SimpleMap();
        this.cache = new ArrayList();
        this.extra = new HashSet();
    }

    /**
     * The wrapper list and the menu map start empty and fill lazily through getActionModeWrapper
     * and getMenuWrapper.
     */
    public ComponentHolder(Context context, ActionMode.Callback callback) {
        this.secondary = context;
        this.primary = callback;
        this.cache = new ArrayList();
        this.extra = new SimpleMap();
    }

    /**
     * The credential must be non-empty. sessionInfo and code may be null, and j() then leaves them
     * out.
     */
    public ComponentHolder(String credential, String sessionInfo, String code) {
        Require.notEmpty("phone");
        this.primary = "phone";
        Require.notEmpty(credential);
        this.secondary = credential;
        this.cache = sessionInfo;
        this.extra = code;
    }

    /**
     * The key's point W and its curve go through u_2.G before anything is stored, so an exception
     * from that call leaves no holder built.
     */
    public ComponentHolder(ECPublicKey publicKey, byte[] salt, String hmacAlgorithm, PointEncoding pointEncoding) throws GeneralSecurityException {
        u_2.G(publicKey.getW(), publicKey.getParams().getCurve());
        this.primary = new TaggedKey(24, publicKey);
        this.cache = salt;
        this.secondary = hmacAlgorithm;
        this.extra = pointEncoding;
    }

    /**
     * A null parent marks the root scope, where lookups stop and undefined names throw.
     */
    public ComponentHolder(ComponentHolder parent, Evaluator evaluator) {
        this.cache = new HashMap();
        this.extra = new HashMap();
        this.primary = parent;
        this.secondary = evaluator;
    }

    /**
     * updateValue uses the statement in cache and deleteAll uses the one in extra, while
     * insertItem uses the adapter in secondary.
     */
    public ComponentHolder(Database database) {
        this.primary = database;
        this.secondary = new ItemInsertAdapter(this, database, 4);
        this.cache = new ItemStatement(this, database, 0);
        this.extra = new ItemStatement(this, database, 1);
    }

    public ComponentHolder(URI uri, HashMap extraHeaders) {
        this.primary = uri;
        // With no protocol set, buildHandshakeRequest writes no Sec-WebSocket-Protocol header.
        this.secondary = null;
        this.extra = extraHeaders;
        // Sixteen random bytes encode to a 24-character key ending in "==". NO_WRAP keeps
        // line breaks out of the value, because a break would split the header line.
        byte[] keyBytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            keyBytes[i] = (byte) (Math.random() * 255.0d);
        }
        this.cache = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
    }

    /**
     * Keys and values must already be lowercase. For example, a value of "Upgrade" under
     * "connection" fails the check.
     */
    public static void checkUpgradeHeaders(HashMap headers) {
        if (!"websocket".equals(headers.get("upgrade"))) {
            throw new HandshakeException("connection failed: missing header field in server handshake: Upgrade");
        }
        if (!"upgrade".equals(headers.get("connection"))) {
            throw new HandshakeException("connection failed: missing header field in server handshake: Connection");
        }
    }

    public static void checkStatusLine(String statusLine) {
        // In "HTTP/1.1 101 Switching Protocols", characters 9 to 11 are "101". A line shorter than
        // 12 characters throws StringIndexOutOfBoundsException, and non-digits there throw
        // NumberFormatException.
        int code = Integer.parseInt(statusLine.substring(9, 12));
        if (code == 407) {
            throw new HandshakeException("connection failed: proxy authentication not supported");
        }
        if (code == 404) {
            throw new HandshakeException("connection failed: 404 not found");
        }
        // 407 and 404 get their own messages above, and any code other than 101 fails the
        // handshake.
        if (code != 101) {
            throw new HandshakeException("connection failed: unknown status code " + code);
        }
    }
}
