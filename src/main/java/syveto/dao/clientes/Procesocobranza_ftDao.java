/*
 * Reads and writes rows of the clientes.procesocobranza_ft table, each identified by the composite
 * key idfichatecnica, idactividad and idsubproceso, and maps each row to a Procesocobranza_ft.
 * Every public operation opens its own connection through the injected Persistencia for the
 * configured server, binds parameters through PreparedParams, and closes result set, statement and
 * connection in a finally block. Before running, each call records the SQL text with its values in
 * lastQuery, so getLastQuery reports the latest statement run on this instance. Failures are
 * logged through LoggerUtils and turned into -1 or null instead of being thrown. getMapFromRS
 * chains with other GenericDao instances to build one ModelMap per row of a joined query.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Procesocobranza_ft;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Procesocobranza_ftDao implements GenericDao<Procesocobranza_ft> {

    /**
     * Supplies a new Connection for the server name on every call; this class never keeps a
     * connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Overwritten at the start of most calls, so it holds only the latest statement; edit may
     * replace it with the reduced form from getShortUpdate or with "".
     */
    protected String lastQuery = "";

    /**
     * Used as the base query by getCount(cb), to which criteria are appended.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.procesocobranza_ft";
    private static final String FIND_BY_BASE  = "SELECT * FROM clientes.procesocobranza_ft";
    /**
     * The three placeholders take the composite key in the order idfichatecnica, idactividad,
     * idsubproceso; FIND_BY_ID, DELETE and UPDATE all bind in that order.
     */
    private static final String FIND_BY_ID    = "SELECT * FROM clientes.procesocobranza_ft"
                                              + " WHERE idfichatecnica = ?"
                                              + " AND idactividad = ?"
                                              + " AND idsubproceso = ? ";
    /**
     * No column list, so the ten values must follow the table's column order; create binds them in
     * the same order that getEntityFromRS reads them.
     */
    private static final String INSERT        = "INSERT INTO clientes.procesocobranza_ft"
                                              + " VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE        = "DELETE FROM clientes.procesocobranza_ft"
                                              + " WHERE idfichatecnica = ?"
                                              + " AND idactividad = ?"
                                              + " AND idsubproceso = ? ";
    /**
     * The seven SET values come first and the three key values last, which is the order edit binds
     * them in.
     */
    private static final String UPDATE        = "UPDATE clientes.procesocobranza_ft"
                                              + " SET nombre = ?,"
                                              + " ponderacion = ?,"
                                              + " observacion = ?,"
                                              + " aplica_subprocesos = ?,"
                                              + " idpersonalmod = ?,"
                                              + " fechamod = ?,"
                                              + " horamod = ?"
                                              + " WHERE idfichatecnica = ?"
                                              + " AND idactividad = ?"
                                              + " AND idsubproceso = ?";

    @Inject
    public Procesocobranza_ftDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Procesocobranza_ft o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdsubproceso());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getPonderacion());
            pp.setString(i++, o.getObservacion());
            pp.setInt(i++, o.getAplica_subprocesos());
            pp.setInt(i++, o.getIdpersonalmod());
            // java.util.Date values are converted to java.sql.Date and Time through their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before execution so the logged text is available even when executeUpdate
            // throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of affected rows (1 for one inserted row), not a
            // generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, which the row-count return cannot produce.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Procesocobranza_ft obj){
        lastQuery = "";
        // Loads the stored row by obj's key; if none exists the method returns -1 without opening
        // a second connection. This call also overwrites lastQuery.
        Procesocobranza_ft original = find(obj);
        if (original != null) {
            Procesocobranza_ft o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getPonderacion());
                pp.setString(i++, o.getObservacion());
                pp.setInt(i++, o.getAplica_subprocesos());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdfichatecnica());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdsubproceso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, including 0 when no row matched,
                // so lastQuery is then replaced by the reduced statement holding only the changed
                // columns; it becomes "" when nothing differs.
                if (key >= 0){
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
        return -1;
    }

    @Override
    public int remove(Procesocobranza_ft o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdsubproceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows: 0 when the key matches no row, -1 on
            // SQLException.
            int key = ps.executeUpdate();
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

    @Override
    public Procesocobranza_ft find(Procesocobranza_ft o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdsubproceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An unmatched key gives null, the same as a failure, so callers cannot tell the two
            // apart.
            if (!rs.next()) return null;
            // Only the first row is read; the three-column key is expected to identify a single
            // row.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no alias to read columns by, so an empty list is returned
        // without touching the database.
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL as is; criteria without values (for
            // example an ORDER BY fragment) are appended directly; criteria with values get "
            // WHERE " before them so their placeholders can be bound.
            if (cb == null) ps = conn.prepareStatement(jb.toString());
                else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb == null) lastQuery = jb.toString();
                else if (cb.getValuesList() == null)
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    else {
                        // Values are bound positionally from 1 in list order, so the list must
                        // match the placeholder order in getPreparedCriteria.
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row starts a new pass over the join list with index 1 and no current Join,
                // so the first Join's alias applies to this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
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

    @Override
    public List<Procesocobranza_ft> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Procesocobranza_ft o = null;
        List<Procesocobranza_ft> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three query shapes as the join variant, built on FIND_BY_BASE, where the
            // columns are read unqualified.
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
                else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb == null) lastQuery = FIND_BY_BASE;
                else if (cb.getValuesList() == null)
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    else {
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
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

    @Override
    public List<Procesocobranza_ft> findAll(){
        // A null CriteriaBuilder selects every row with no WHERE clause.
        return this.findBy(null);
    }

    /**
     * query must select the count in its first column; the criteria are appended the same way as
     * in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(query);
                else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb == null) lastQuery = query;
                else if (cb.getValuesList() == null)
                        lastQuery = query + cb.getPreparedCriteria();
                    else {
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
            rs = ps.executeQuery();
            // With no result row the count stays 0; -1 is returned only when an SQLException
            // occurs.
            if (rs.next()) rows = rs.getInt(1);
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

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts with GET_COUNT, for example "SELECT COUNT(*) FROM clientes.procesocobranza_ft
        // WHERE idactividad = ?" when cb holds one value.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return this.getCount(null);
    }

    /**
     * Takes the time from the database server instead of the JVM clock; the value returned is a
     * java.sql.Timestamp, a subclass of java.util.Date.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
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
     * Reads the current row by unqualified column names and never advances the cursor; callers
     * must call rs.next() first.
     */
    @Override
    public Procesocobranza_ft getEntityFromRS(ResultSet rs) throws SQLException{
        Procesocobranza_ft o = null;
        // A null result set gives null, which the findBy loop skips.
        if (rs != null) {
            o = new Procesocobranza_ft();
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdsubproceso(rs.getInt("idsubproceso"));
            o.setNombre(rs.getString("nombre"));
            o.setPonderacion(rs.getInt("ponderacion"));
            o.setObservacion(rs.getString("observacion"));
            o.setAplica_subprocesos(rs.getInt("aplica_subprocesos"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Recursive: fills this table's entity from alias-qualified columns, then hands the same
     * result set and iterator to the dao of the next Join, which does the same. The last dao in
     * the chain creates the empty ModelMap, and each level adds its own entity on the way back, so
     * the map ends up holding one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Procesocobranza_ft o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from findBy, actual is null and the first Join is taken here; when
            // called by another dao, actual is the Join that dao already took from the iterator.
            if (actual != null) alias = actual.getAlias();
                else if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
            o = new Procesocobranza_ft();
            o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
            // Columns are read by name, so index is not used to read them; it only advances by
            // ten, one per column, before being passed on. Starting from 1, the next dao receives
            // 11.
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdsubproceso(rs.getInt(alias + ".idsubproceso"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setPonderacion(rs.getInt(alias + ".ponderacion"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setAplica_subprocesos(rs.getInt(alias + ".aplica_subprocesos"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Each Join after the first must name a dao class so that dao can map its own
                // alias.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // Resolves the dao through the Guice injector, so it gets its own Persistencia and
                // server bindings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else mc = new ModelMap(new HashMap<>());
            // The entity is keyed by its alias; if the iterator was already empty, alias is null.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE with only the columns whose values differ between the stored row
     * and the edited object, for lastQuery. Example: if only ponderacion changes from 3 to 5, the
     * result is "UPDATE ... SET ponderacion = 5 WHERE idfichatecnica = ... AND idactividad = ...
     * AND idsubproceso = ...". Strings and nullable dates are compared with equals, and ints with
     * !=.
     */
    private String getShortUpdate(Procesocobranza_ft before, Procesocobranza_ft after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.procesocobranza_ft" + " SET ";
        // before was loaded by after's own key values, so these three key comparisons find no
        // difference when the stored row has that key.
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp += "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdsubproceso() != after.getIdsubproceso()) {
            temp += "idsubproceso = ?, ";
            lista.add(after.getIdsubproceso());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getPonderacion() != after.getPonderacion()) {
            temp += "ponderacion = ?, ";
            lista.add(after.getPonderacion());
        }
        if (!before.getObservacion().equals(after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if (before.getAplica_subprocesos() != after.getAplica_subprocesos()) {
            temp += "aplica_subprocesos = ?, ";
            lista.add(after.getAplica_subprocesos());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Covers a change from a non-null date to a different date or to null. The else branch
        // catches null to non-null; when both are null, neither branch adds the column.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to the time of modification.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Compares against the bare prefix to detect that at least one column changed.
        if (!temp.equals("UPDATE clientes.procesocobranza_ft" + " SET ")) {
            // Drops the trailing ", " left by the last SET item before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfichatecnica = ?"
                 +  " AND idactividad = ?"
                 +  " AND idsubproceso = ?";
            // The key values are added after the SET values so the list order matches the
            // placeholders left to right.
            lista.add(after.getIdfichatecnica());
            lista.add(after.getIdactividad());
            lista.add(after.getIdsubproceso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // "" means no column differed, and edit then stores it as lastQuery.
        return "";
    }
    
}
