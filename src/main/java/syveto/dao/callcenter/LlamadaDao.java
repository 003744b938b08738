/*
 * Maps rows of the callcenter.llamada table to Llamada objects and back, covering insert, update,
 * delete, lookup by id, filtered lists, counts and the database clock. Each public method asks
 * persistencia for a connection to the configured server, prepares one statement, binds values
 * through PreparedParams or setObject, and closes the result set, statement and connection in its
 * finally block. Before a statement runs, its text with the bound values is kept in lastQuery so
 * that getLastQuery and the error log can show it. For join queries, getMapFromRS fills one
 * Llamada per row and then hands the same row to the DAO of the next join.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Llamada;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Failures are not thrown to callers: SQLException is logged with lastQuery, and the method
 * returns -1 for writes and counts or null for lookups and lists.
 */
public class LlamadaDao implements GenericDao<Llamada> {

    /**
     * Supplies a new connection on every call; no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect by every method, so all statements of this DAO go to the
     * same server.
     */
    protected String server;

    /**
     * Overwritten by almost every call (getCurrentDate leaves it alone), so it only describes the
     * most recent operation on this instance; "" means nothing was recorded.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice: the server string is the value bound under the name Server13.
     */
    @Inject
    public LlamadaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text stored by the last call; after edit this is the shorter UPDATE listing only
     * the changed columns, or "" if none changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    //Constantes de consulta
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM callcenter.llamada";
    /**
     * Base for findBy and findAll; a WHERE clause or other criteria text is appended at run time.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM callcenter.llamada";
    private static final String FIND_BY_ID =
            "SELECT * FROM callcenter.llamada WHERE idllamada = ? ";
    /**
     * The first value is null for the id column, so the database assigns idllamada; the eleven
     * placeholders follow the order of the setters in create.
     */
    private static final String INSERT =
            "INSERT INTO callcenter.llamada VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE =
            "DELETE FROM callcenter.llamada WHERE idllamada = ? ";
    /**
     * Eleven SET placeholders and then the id in the WHERE clause, twelve in all; edit must bind
     * them in this order.
     */
    private static final String UPDATE =
            "UPDATE callcenter.llamada SET idfolio_callcenter = ?, id_animoinicial = ?, id_animofinal = ?, idasesor = ?, idcliente = ?, idestatusllamada = ?, fechallamada = ?, horainicial = ?, duracionllamada = ?, tipoactividad = ?, observaciónes = ? WHERE idllamada = ?";

    /**
     * Inserts o and returns the generated idllamada; o's own id is ignored because INSERT sends
     * null for that column.
     */
    @Override
    public long create(Llamada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below yields the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolio_callcenter());
            pp.setInt(i++, o.getId_animoinicial());
            pp.setInt(i++, o.getId_animofinal());
            pp.setInt(i++, o.getIdasesor());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdestatusllamada());
            // java.util values become java.sql types; a null date or time is bound as SQL NULL.
            pp.setDate(i++, o.getFechallamada() != null ? new java.sql.Date(o.getFechallamada().getTime()) : null);
            pp.setTime(i++, o.getHorainicial() != null ? new java.sql.Time(o.getHorainicial().getTime()) : null);
            pp.setTime(i++, o.getDuracionllamada() != null ? new java.sql.Time(o.getDuracionllamada().getTime()) : null);
            pp.setInt(i++, o.getTipoactividad());
            pp.setString(i++, o.getObservaciónes());
            //query armado
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // If the driver returns no key row, key keeps the affected-row count from
            // executeUpdate, e.g. 1 for one inserted row, instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 cannot be a generated id, so callers can tell a failed insert by it.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Updates the row whose id matches obj. The row is first read with find so the stored values
     * can be compared with the new ones, and a missing row means no UPDATE is sent.
     */
    @Override
    public int edit(Llamada obj) {
        lastQuery = "";
        // find also overwrites lastQuery with its SELECT; the UPDATE text replaces it below.
        Llamada original = find(obj);
        if (original != null) {
            Llamada o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdfolio_callcenter());
                pp.setInt(i++, o.getId_animoinicial());
                pp.setInt(i++, o.getId_animofinal());
                pp.setInt(i++, o.getIdasesor());
                pp.setInt(i++, o.getIdcliente());
                pp.setInt(i++, o.getIdestatusllamada());
                pp.setDate(i++, o.getFechallamada() != null ? new java.sql.Date(o.getFechallamada().getTime()) : null);
                pp.setTime(i++, o.getHorainicial() != null ? new java.sql.Time(o.getHorainicial().getTime()) : null);
                pp.setTime(i++, o.getDuracionllamada() != null ? new java.sql.Time(o.getDuracionllamada().getTime()) : null);
                pp.setInt(i++, o.getTipoactividad());
                pp.setString(i++, o.getObservaciónes());
                // The id goes into the twelfth placeholder, the WHERE clause, so obj must carry
                // the id of an existing row.
                pp.setInt(i++, o.getIdllamada());
                //query armado
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update, lastQuery holds only the changed columns, built by
                    // getShortUpdate from the stored row and obj.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, either because no row has that id or because the lookup
        // failed.
        return -1;
    }

    /**
     * Deletes by o.getIdllamada() alone; other fields of o are not read.
     */
    @Override
    public int remove(Llamada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdllamada());
            //query armado
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // The affected-row count, so 0 means no row had that id and -1 means the statement
            // failed.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only o.getIdllamada() is used; the result is a new Llamada read from the row, not o itself.
     */
    @Override
    public Llamada find(Llamada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdllamada());
            //query armado

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // A missing id and an SQLException both end in null, so only the log tells the two
                // apart.
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join statement from jb and turns each row into a ModelMap with one model per join
     * alias. A null jb gives an empty list without opening a connection.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join text runs as is; " WHERE " is added only when the criteria
            // list has values, otherwise the criteria text is appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the
                    // placeholders in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = jb.toString();
            }
            //query armado
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row because getMapFromRS uses up the joins as
                // it goes down the chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same building of the statement as the join version, but on FIND_BY_BASE, and each row is
     * mapped by column name through getEntityFromRS.
     */
    @Override
    public List<Llamada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Llamada o = null;
        List<Llamada> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = FIND_BY_BASE;
            }
            //query armado
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null CriteriaBuilder runs FIND_BY_BASE with no filter, so every row of the table is
     * loaded.
     */
    @Override
    public List<Llamada> findAll() {
        return this.findBy(null);
    }

    /**
     * Counts with the given query plus the criteria built as in findBy; query must not already
     * hold a WHERE, because one is appended when criteria values exist.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = query;
            }
            //query armado
            rs = ps.executeQuery();
            // An empty result gives 0; -1 comes only from an SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts callcenter.llamada rows that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, as cb is null.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the time from the database server rather than the JVM clock. The Timestamp returned is
     * a java.util.Date, and lastQuery is not changed here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            java.util.Date o;
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by plain column name, so the caller must already have moved rs to a
     * row with next(). A SQL NULL in an int column becomes 0 through getInt, and a null rs gives
     * null.
     */
    @Override
    public Llamada getEntityFromRS(ResultSet rs) throws SQLException {
        Llamada o;
        if (rs != null) {
            o = new Llamada();
            o.setIdllamada(rs.getInt("idllamada"));
            o.setIdfolio_callcenter(rs.getInt("idfolio_callcenter"));
            o.setId_animoinicial(rs.getInt("id_animoinicial"));
            o.setId_animofinal(rs.getInt("id_animofinal"));
            o.setIdasesor(rs.getInt("idasesor"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdestatusllamada(rs.getInt("idestatusllamada"));
            o.setFechallamada(rs.getDate("fechallamada"));
            o.setHorainicial(rs.getTime("horainicial"));
            o.setDuracionllamada(rs.getTime("duracionllamada"));
            o.setTipoactividad(rs.getInt("tipoactividad"));
            o.setObservaciónes(rs.getString("observaciónes"));
            return o;
        }
        return null;
    }

    /**
     * Fills one Llamada from columns named alias.column, then passes the row to the next join's
     * DAO, which does the same. The same iterator is shared by every DAO in the chain, so each
     * Join is used once.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Llamada o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called by another one gets its Join as actual; the first call takes its alias
            // from the first Join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Llamada();
            o.setIdllamada(rs.getInt(alias + "." + "idllamada"));
            // index goes up once per column read, twelve in all, and is passed on to the next DAO;
            // columns here are looked up by name, not by index.
            index++;
            o.setIdfolio_callcenter(rs.getInt(alias + "." + "idfolio_callcenter"));
            index++;
            o.setId_animoinicial(rs.getInt(alias + "." + "id_animoinicial"));
            index++;
            o.setId_animofinal(rs.getInt(alias + "." + "id_animofinal"));
            index++;
            o.setIdasesor(rs.getInt(alias + "." + "idasesor"));
            index++;
            o.setIdcliente(rs.getInt(alias + "." + "idcliente"));
            index++;
            o.setIdestatusllamada(rs.getInt(alias + "." + "idestatusllamada"));
            index++;
            o.setFechallamada(rs.getDate(alias + "." + "fechallamada"));
            index++;
            o.setHorainicial(rs.getTime(alias + "." + "horainicial"));
            index++;
            o.setDuracionllamada(rs.getTime(alias + "." + "duracionllamada"));
            index++;
            o.setTipoactividad(rs.getInt(alias + "." + "tipoactividad"));
            index++;
            o.setObservaciónes(rs.getString(alias + "." + "observaciónes"));
            index++;
            //dao dinamico del siguiente join
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain starts the empty map that each caller adds its model
                // to on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            //paso de datos
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text that names only the columns where after differs from before, with
     * after's values, for logging. For example, if only tipoactividad changes from 1 to 2 on id 7,
     * the result is the rendering of "UPDATE callcenter.llamada SET tipoactividad = ? WHERE
     * idllamada = ?" with values [2, 7].
     */
    private String getShortUpdate(Llamada before, Llamada after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.llamada SET ";
        if (before.getIdllamada() != after.getIdllamada()) {
            temp += "idllamada = ?, ";
            lista.add(after.getIdllamada());
        }
        if (before.getIdfolio_callcenter() != after.getIdfolio_callcenter()) {
            temp += "idfolio_callcenter = ?, ";
            lista.add(after.getIdfolio_callcenter());
        }
        if (before.getId_animoinicial() != after.getId_animoinicial()) {
            temp += "id_animoinicial = ?, ";
            lista.add(after.getId_animoinicial());
        }
        if (before.getId_animofinal() != after.getId_animofinal()) {
            temp += "id_animofinal = ?, ";
            lista.add(after.getId_animofinal());
        }
        if (before.getIdasesor() != after.getIdasesor()) {
            temp += "idasesor = ?, ";
            lista.add(after.getIdasesor());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (before.getIdestatusllamada() != after.getIdestatusllamada()) {
            temp += "idestatusllamada = ?, ";
            lista.add(after.getIdestatusllamada());
        }
        // The first test covers a stored date that differs from the new one or has become null;
        // the else branch covers a null stored date that now has a value. When both are null, no
        // column is added.
        if (before.getFechallamada() != null && !before.getFechallamada().equals(after.getFechallamada())) {
            temp += "fechallamada = ?, ";
            lista.add(after.getFechallamada());
        } else if (before.getFechallamada() != after.getFechallamada() && (before.getFechallamada() == null || after.getFechallamada() == null)) {
            temp += "fechallamada = ?, ";
            lista.add(after.getFechallamada());
        }
        if (before.getHorainicial() != null && !before.getHorainicial().equals(after.getHorainicial())) {
            temp += "horainicial = ?, ";
            lista.add(after.getHorainicial());
        } else if (before.getHorainicial() != after.getHorainicial() && (before.getHorainicial() == null || after.getHorainicial() == null)) {
            temp += "horainicial = ?, ";
            lista.add(after.getHorainicial());
        }
        if (before.getDuracionllamada() != null && !before.getDuracionllamada().equals(after.getDuracionllamada())) {
            temp += "duracionllamada = ?, ";
            lista.add(after.getDuracionllamada());
        } else if (before.getDuracionllamada() != after.getDuracionllamada() && (before.getDuracionllamada() == null || after.getDuracionllamada() == null)) {
            temp += "duracionllamada = ?, ";
            lista.add(after.getDuracionllamada());
        }
        if (before.getTipoactividad() != after.getTipoactividad()) {
            temp += "tipoactividad = ?, ";
            lista.add(after.getTipoactividad());
        }
        // Objects.equals treats two nulls as equal and does not throw when either side is null.
        if (!Objects.equals(before.getObservaciónes(), after.getObservaciónes())) {
            temp += "observaciónes = ?, ";
            lista.add(after.getObservaciónes());
        }

        
        //si existe almenos una condicion construllo el resto
        if (!temp.equals("UPDATE callcenter.llamada SET ")) {
            // Removes the trailing ", " left by the last column added, before appending the WHERE
            // clause on after's id.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idllamada = ?";
            lista.add(after.getIdllamada());
            //query armado
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differs, so edit leaves lastQuery as "".
        return "";
    }

}
