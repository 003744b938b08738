/*
 * Reads and writes rows of the camiones.salidas2 table over JDBC, mapping each row to a Salidas2
 * object keyed by the pair idsalida and identrada. Each public method takes its own connection
 * from persistencia for the injected server name, builds a prepared statement, records the
 * rendered SQL in lastQuery and closes its resources in a finally block. SQL errors are logged
 * with that text and turned into sentinel results: -1 for writes and counts, null for reads.
 * Joined queries are mapped by chaining getMapFromRS across DAOs, one per join alias. An edit
 * first reloads the stored row and then replaces lastQuery with an UPDATE that names only the
 * changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Salidas2;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Salidas2Dao implements GenericDao<Salidas2> {

    /**
     * Source of connections; every method asks it for a fresh connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;

    /**
     * Server name passed to persistencia.connect on every call, fixed at construction by the
     * injector.
     */
    protected String server;

    /**
     * Rendered text of the statement built most recently by any method of this instance; each
     * method resets it to "" on entry and it is also what gets logged on failure.
     */
    protected String lastQuery = "";
    /**
     * Base count query; getCount(cb) appends criteria to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.salidas2";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.salidas2";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.salidas2 WHERE idsalida = ? AND identrada = ? ";
    /**
     * The first column receives null and its generated value is read back in create; the 18
     * placeholders match, in order, the 18 values create binds.
     */
    private static final String INSERT = "INSERT INTO camiones.salidas2 VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.salidas2 WHERE idsalida = ? AND identrada = ? ";
    /**
     * Seventeen SET placeholders followed by the two key placeholders, so edit must bind exactly
     * 19 values in this order.
     */
    private static final String UPDATE= "UPDATE camiones.salidas2 SET fechamod = ?, horamod = ?, idpersonal = ?, idestatus = ?, idoficinadestino = ?, claveautoriza = ?, remolque = ?, noeconomico = ?, tipounidad = ?, idviaje = ?, idoficinaviaje = ?, pendienteestatus = ?, idoficinaorigen = ?, tipodestino = ?, tipoviaje = ?, idestatuspizarron = ?, candado = ? WHERE idsalida = ? AND identrada = ?";

    @Inject
    public Salidas2Dao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read the SQL of the last operation, for example the column-by-column diff after
     * a successful edit.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated key, or the plain update count if the driver
     * returns no key row, or -1 on an SQLException.
     */
    @Override
    public long create(Salidas2 o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would have no key to
            // hand back.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                            pp.setLong(i++,o.getIdentrada());
                // java.util.Date values are rewrapped as java.sql.Date and Time through their
                // millisecond value; a null field is bound as null.
                pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++,o.getIdpersonal());
                pp.setInt(i++,o.getIdestatus());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setString(i++, o.getClaveautoriza());
                pp.setString(i++, o.getRemolque());
                pp.setInt(i++,o.getNoeconomico());
                pp.setInt(i++,o.getTipounidad());
                pp.setLong(i++,o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++,o.getPendienteestatus());
                pp.setString(i++, o.getIdoficinaorigen());
                pp.setInt(i++,o.getTipodestino());
                pp.setInt(i++,o.getTipoviaje());
                pp.setInt(i++,o.getIdestatuspizarron());
                pp.setString(i++, o.getCandado());

            // Set before executing so a failing insert is logged with the exact statement and
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected-row count (1 for this single-row insert) until a generated key
            // replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns the update count, 0 if the row disappears between the lookup and the update, or -1
     * when the key is not found or an SQLException occurs.
     */
    @Override
    public int edit(Salidas2 obj) {
        lastQuery = "";
        // The lookup runs on its own connection; if it finds nothing, no UPDATE is sent and
        // lastQuery keeps the lookup's text.
        Salidas2 original = find(obj);
        if (original != null) {
            Salidas2 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++,o.getIdpersonal());
                pp.setInt(i++,o.getIdestatus());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setString(i++, o.getClaveautoriza());
                pp.setString(i++, o.getRemolque());
                pp.setInt(i++,o.getNoeconomico());
                pp.setInt(i++,o.getTipounidad());
                pp.setLong(i++,o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++,o.getPendienteestatus());
                pp.setString(i++, o.getIdoficinaorigen());
                pp.setInt(i++,o.getTipodestino());
                pp.setInt(i++,o.getTipoviaje());
                pp.setInt(i++,o.getIdestatuspizarron());
                pp.setString(i++, o.getCandado());
                // Key values go last because the WHERE placeholders follow the 17 SET
                // placeholders.
                pp.setLong(i++,o.getIdsalida());
                pp.setLong(i++,o.getIdentrada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful update count is never negative, so after any successful update
                // lastQuery holds only the changed columns, or "" when nothing differed.
                if( key>= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by composite key and returns the rows removed: 0 when no row matches, -1 on an
     * SQLException.
     */
    @Override
    public int remove(Salidas2 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsalida());
            pp.setLong(i++, o.getIdentrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the two key fields of the argument are read; the result is a new object built from the
     * row, or null when no row matches or an error occurs.
     */
    @Override
    public Salidas2 find(Salidas2 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsalida());
            pp.setLong(i++, o.getIdentrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // The key pair selects at most one row, so a single next() decides between found and
            // not found.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SQL produced by jb, with optional criteria, and returns one ModelMap per row
     * that holds a model per join alias; a null jb yields an empty list without querying.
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
            // Three shapes: no criteria runs the join SQL as is, criteria with values get " WHERE
            // " inserted, and criteria without values are appended directly.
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
                    // Values are bound in list order starting at 1, so the list must follow the
                    // order of the placeholders in the prepared criteria.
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
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins, so the first Join always supplies
                // this DAO's alias and the chain restarts from the head.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same criteria composition as the join variant, but over the whole salidas2 row, mapped
     * through getEntityFromRS; returns null on an SQLException.
     */
    @Override
    public List<Salidas2> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Salidas2 o = null;
        List<Salidas2> list = new ArrayList<>();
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
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria takes the no-WHERE branch, so every row of the table is returned.
     */
    @Override
    public List<Salidas2> findAll() {
        return findBy(null);
    }

    /**
     * Appends criteria to the given counting query and returns the integer in the first column of
     * the first row: 0 if no row comes back, -1 on an SQLException.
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
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of camiones.salidas2 that match the criteria, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM's, returned as its Timestamp;
     * null if no row or on error, and lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is already on, so the caller must have called next() first; columns
     * are read by unqualified name and SQL NULL in numeric columns comes back as 0.
     */
    @Override
    public Salidas2 getEntityFromRS(ResultSet rs) throws SQLException {
        Salidas2 o = null;
        if (rs != null) {
            o = new Salidas2();
                        o.setIdsalida(rs.getLong("idsalida"));
                        o.setIdentrada(rs.getLong("identrada"));
                        o.setFechamod(rs.getDate("fechamod"));
                        o.setHoramod(rs.getTime("horamod"));
                        o.setIdpersonal(rs.getInt("idpersonal"));
                        o.setIdestatus(rs.getInt("idestatus"));
                        o.setIdoficinadestino(rs.getString("idoficinadestino"));
                        o.setClaveautoriza(rs.getString("claveautoriza"));
                        o.setRemolque(rs.getString("remolque"));
                        o.setNoeconomico(rs.getInt("noeconomico"));
                        o.setTipounidad(rs.getInt("tipounidad"));
                        o.setIdviaje(rs.getLong("idviaje"));
                        o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
                        o.setPendienteestatus(rs.getInt("pendienteestatus"));
                        o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
                        o.setTipodestino(rs.getInt("tipodestino"));
                        o.setTipoviaje(rs.getInt("tipoviaje"));
                        o.setIdestatuspizarron(rs.getInt("idestatuspizarron"));
                        o.setCandado(rs.getString("candado"));
            return o;
        }
        return null;
    }

    /**
     * Builds a Salidas2 from columns labelled alias.column, then passes the same iterator to the
     * DAO of the next Join. The deepest call creates the ModelMap and each level adds its own
     * model on the way back. Example with joins [s, e]: this DAO reads s.*, the next DAO reads
     * e.*, creates the map and adds e, then this call adds s.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Salidas2 o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // A non-null actual means a previous DAO already consumed this Join from the
                // iterator; otherwise this call is the head of the chain and takes the first Join
                // itself.
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Salidas2();
                                o.setIdsalida(rs.getLong(alias+".idsalida"));
                                // index counts the columns consumed, 19 here, so a chain starting
                                // at 1 hands 20 to the next DAO; this DAO itself reads by label,
                                // not by position.
                                index++;
                                o.setIdentrada(rs.getLong(alias+".identrada"));
                                index++;
                                o.setFechamod(rs.getDate(alias+".fechamod"));
                                index++;
                                o.setHoramod(rs.getTime(alias+".horamod"));
                                index++;
                                o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                                index++;
                                o.setIdestatus(rs.getInt(alias+".idestatus"));
                                index++;
                                o.setIdoficinadestino(rs.getString(alias+".idoficinadestino"));
                                index++;
                                o.setClaveautoriza(rs.getString(alias+".claveautoriza"));
                                index++;
                                o.setRemolque(rs.getString(alias+".remolque"));
                                index++;
                                o.setNoeconomico(rs.getInt(alias+".noeconomico"));
                                index++;
                                o.setTipounidad(rs.getInt(alias+".tipounidad"));
                                index++;
                                o.setIdviaje(rs.getLong(alias+".idviaje"));
                                index++;
                                o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
                                index++;
                                o.setPendienteestatus(rs.getInt(alias+".pendienteestatus"));
                                index++;
                                o.setIdoficinaorigen(rs.getString(alias+".idoficinaorigen"));
                                index++;
                                o.setTipodestino(rs.getInt(alias+".tipodestino"));
                                index++;
                                o.setTipoviaje(rs.getInt(alias+".tipoviaje"));
                                index++;
                                o.setIdestatuspizarron(rs.getInt(alias+".idestatuspizarron"));
                                index++;
                                o.setCandado(rs.getString(alias+".candado"));
                                index++;

                if (join.hasNext()) {
                    Join j = join.next();
                    // The DAO class is instantiated through the injector, so a Join without one
                    // cannot continue the chain; the exception reaches findBy's catch and yields
                    // null.
                    if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Last alias in the chain: the shared map starts here and every earlier level
                    // adds to it as the recursion unwinds.
                    mc = new ModelMap(new HashMap<>());
                }
                mc.addModel(alias, o);
            }
        }
        return mc;
    }
        /**
         * Renders an UPDATE that sets only the fields whose value in after differs from before,
         * with the values from after and the keys from after in the WHERE clause. It returns ""
         * when nothing differs. Example: idestatus 2 to 5 and remolque "A" to "B" give SET
         * idestatus = ?, remolque = ? bound to [5, "B", idsalida, identrada].
         */
        private String getShortUpdate(Salidas2 before,Salidas2 after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.salidas2 SET ";
        // edit loads before using after's own keys, so these two key checks normally find no
        // difference.
        if(before.getIdsalida() != after.getIdsalida()){
            temp = temp+"idsalida = ?, ";
            lista.add(after.getIdsalida());
        }
        if(before.getIdentrada() != after.getIdentrada()){
            temp = temp+"identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        // A non-null before date is compared with equals; the else branch catches the remaining
        // change, a null before date with a non-null after date, while both null counts as
        // unchanged.
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp = temp+"idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdestatus() != after.getIdestatus()){
            temp = temp+"idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        // Text fields are compared with equals on the value held in before.
        if(!before.getIdoficinadestino().equals(after.getIdoficinadestino())){
            temp = temp+"idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        if(!before.getClaveautoriza().equals(after.getClaveautoriza())){
            temp = temp+"claveautoriza = ?, ";
            lista.add(after.getClaveautoriza());
        }
        if(!before.getRemolque().equals(after.getRemolque())){
            temp = temp+"remolque = ?, ";
            lista.add(after.getRemolque());
        }
        if(before.getNoeconomico() != after.getNoeconomico()){
            temp = temp+"noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(before.getTipounidad() != after.getTipounidad()){
            temp = temp+"tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if(before.getIdviaje() != after.getIdviaje()){
            temp = temp+"idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
            temp = temp+"idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if(before.getPendienteestatus() != after.getPendienteestatus()){
            temp = temp+"pendienteestatus = ?, ";
            lista.add(after.getPendienteestatus());
        }
        if(!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())){
            temp = temp+"idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        if(before.getTipodestino() != after.getTipodestino()){
            temp = temp+"tipodestino = ?, ";
            lista.add(after.getTipodestino());
        }
        if(before.getTipoviaje() != after.getTipoviaje()){
            temp = temp+"tipoviaje = ?, ";
            lista.add(after.getTipoviaje());
        }
        if(before.getIdestatuspizarron() != after.getIdestatuspizarron()){
            temp = temp+"idestatuspizarron = ?, ";
            lista.add(after.getIdestatuspizarron());
        }
        if(!before.getCandado().equals(after.getCandado())){
            temp = temp+"candado = ?, ";
            lista.add(after.getCandado());
        }
        // An unchanged prefix means no column was added, so nothing is rendered.
        if(!temp.equals("UPDATE camiones.salidas2 SET ")){
            // Drops the trailing ", " left by the last appended column before the key condition is
            // added.
            temp = temp.substring(0, temp.length()-2);
            temp = temp+" WHERE idsalida = ? AND identrada = ?";
            lista.add(after.getIdsalida());
            lista.add(after.getIdentrada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            return "";
        }
    }
}
