/*
 * Reads and writes rows of the th.atencionesmedicas table over JDBC for Atencionesmedicas objects.
 * Each method that talks to the database opens its own connection from persistencia for the
 * injected server name, binds parameters in a fixed column order, runs the statement and closes
 * everything in finally. Failures are logged and turned into -1 or null instead of being thrown.
 * edit first loads the stored row with find, then updates it, then replaces lastQuery with a
 * statement that lists only the changed columns. The join variant of findBy walks the
 * JoinBuilder's joins through getMapFromRS, handing each joined alias to the DAO that the injector
 * supplies for it.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Atencionesmedicas;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * GenericDao implementation whose connection target is bound by Guice under the name "Server13";
 * instances keep no connection between calls, only the server name and the last query text.
 */
public class AtencionesmedicasDao implements GenericDao<Atencionesmedicas> {

    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every database call, so all methods of one instance hit
     * the same server.
     */
    protected String server;
    /**
     * Parameter-filled text of the last statement built, used in error logs and exposed by
     * getLastQuery; most methods reset it to "" first, getCurrentDate leaves it alone, and
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM th.atencionesmedicas";
    private final static String FIND_BY_BASE = "SELECT * FROM th.atencionesmedicas";
    private final static String FIND_BY_ID = "SELECT * FROM th.atencionesmedicas WHERE idatencionmedica = ? ";
    /**
     * The first column receives null and the other twelve values are bound by position, so the
     * setter order in create has to follow the table's column order exactly.
     */
    private final static String INSERT = "INSERT INTO th.atencionesmedicas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM th.atencionesmedicas WHERE idatencionmedica = ? ";
    /**
     * Twelve SET parameters come first and the id is parameter 13, which is why edit binds
     * getIdatencionmedica last.
     */
    private final static String UPDATE = "UPDATE th.atencionesmedicas SET tipo = ?, idpersonal = ?, edad = ?, sexo = ?, idatencion = ?, observaciones = ?, idpatologia = ?, idpersonalcaptura = ?, fecha = ?, hora = ?, esnota = ?, nombreexterno = ? WHERE idatencionmedica = ?";

    @Inject
    public AtencionesmedicasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver supplies one, otherwise the affected-row count,
     * and -1 when any SQLException occurs.
     */
    public long create(Atencionesmedicas o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEdad());
            pp.setInt(i++, o.getSexo());
            pp.setInt(i++, o.getIdatencion());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpatologia());
            pp.setInt(i++, o.getIdpersonalcaptura());
            // The date is rebuilt as java.sql.Date from its millisecond value; a null date is
            // passed on as null rather than causing a NullPointerException.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEsnota());
            pp.setString(i++, o.getNombreexterno());

            // lastQuery is filled before execution so that a failing insert is logged with the
            // exact values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the row count, 1 for a successful single insert, and keeps that
            // value if getGeneratedKeys yields no row; with a returned key of 42 the method
            // returns 42.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the number of rows updated, or -1 when the stored row cannot be loaded or the update
     * throws; on success lastQuery describes only what changed.
     */
    public int edit(Atencionesmedicas obj) {

        lastQuery = "";
        // find resets lastQuery and uses its own connection, so reading the old row and writing
        // the new one are separate round trips with no shared transaction.
        Atencionesmedicas original = this.find(obj);
        if(original != null){
            // Every field of obj is written, not just the changed ones; the diff from original
            // only shapes the logged text.
            Atencionesmedicas o = obj;
        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEdad());
                pp.setInt(i++, o.getSexo());
                pp.setInt(i++, o.getIdatencion());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpatologia());
                pp.setInt(i++, o.getIdpersonalcaptura());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getEsnota());
                pp.setString(i++, o.getNombreexterno());

                // The id goes last to match the WHERE placeholder, the thirteenth parameter.
                pp.setInt(i++, o.getIdatencionmedica());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after any successful execution
                // lastQuery becomes getShortUpdate's text, which is "" when no column differs.
                if(key>=0){
                    lastQuery = getShortUpdate(original,o);
                }
                
                // A row deleted between find and this update gives 0 here rather than -1.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only the id of o is used; the method returns the number of rows deleted, 0 for an unknown id
     * and -1 on SQLException.
     */
    public int remove(Atencionesmedicas o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdatencionmedica());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by the id of o alone and returns a new object rather than filling o; null means
     * either no row or a logged error, and the caller cannot tell which.
     */
    public Atencionesmedicas find(Atencionesmedicas o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdatencionmedica());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the SELECT from jb's text, so the joined tables and their aliases come from the
     * JoinBuilder; a null jb returns an empty list without touching the database.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // Three SQL shapes: jb alone, jb plus criteria text with nothing inserted between them
            // when there are no bound values, and jb plus " WHERE " plus criteria when values
            // exist.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            // Values are bound in list order starting at parameter 1, so their order must match
            // the placeholders in getPreparedCriteria.
            int i = 1;
            if (cb == null) {
                lastQuery = jb.toString();
            } else if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, and the first join supplies
                // the alias under which this table's columns are read; index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same SQL assembly as the join variant but over SELECT * of this table alone; no matches give
     * an empty list, and an SQLException gives null.
     */
    public List<Atencionesmedicas> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Atencionesmedicas o = null;
        List<Atencionesmedicas> list = new ArrayList<Atencionesmedicas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria selects every row with FIND_BY_BASE.
     */
    public List<Atencionesmedicas> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; for example, criteria "tipo = ?"
     * with values [5] runs the query plus " WHERE tipo = ?" bound to 5. The method returns 0 when
     * no row comes back and -1 on error.
     */
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb == null) {
                lastQuery = query;
            } else if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = query + cb.getPreparedCriteria();
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts this table's rows through GET_COUNT, narrowed by cb when it is not null.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock instead of the JVM's; the result is a java.sql.Timestamp,
     * or null on error or when the query returns no row.
     */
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor already points at, using plain column names, and never calls next
     * itself; SQL NULL in an int column comes back from getInt as 0.
     */
    public Atencionesmedicas getEntityFromRS(ResultSet rs) throws SQLException {

        Atencionesmedicas o = null;
        if (rs != null) {
            o = new Atencionesmedicas();
            o.setIdatencionmedica(rs.getInt("idatencionmedica"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEdad(rs.getInt("edad"));
            o.setSexo(rs.getInt("sexo"));
            o.setIdatencion(rs.getInt("idatencion"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpatologia(rs.getInt("idpatologia"));
            o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setEsnota(rs.getInt("esnota"));
            o.setNombreexterno(rs.getString("nombreexterno"));
            return o;
        }
        return null;
    }

    /**
     * Maps one row of a joined query and recursively hands the rest of the row to the next join's
     * DAO. With joins [a, b], this DAO reads the a.* columns, index moves from 1 to 14, b's DAO
     * creates the ModelMap and adds its model, and on return this call adds its own model under
     * "a". Returns null when rs or join is null.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Atencionesmedicas o = null;

        if (rs != null && join != null) {
            String alias = null;
            // actual is set when an earlier DAO in the chain has already taken this join from the
            // iterator; at the head of the chain the next join is taken here instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Atencionesmedicas();
            // Columns are looked up by "alias.column" labels, so the SELECT built by the
            // JoinBuilder must expose the columns under those labels.
            o.setIdatencionmedica(rs.getInt(alias + ".idatencionmedica"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEdad(rs.getInt(alias + ".edad"));
            index++;
            o.setSexo(rs.getInt(alias + ".sexo"));
            index++;
            o.setIdatencion(rs.getInt(alias + ".idatencion"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpatologia(rs.getInt(alias + ".idpatologia"));
            index++;
            o.setIdpersonalcaptura(rs.getInt(alias + ".idpersonalcaptura"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setEsnota(rs.getInt(alias + ".esnota"));
            index++;
            o.setNombreexterno(rs.getString(alias + ".nombreexterno"));
            // index ends 13 higher, one step per column of this table, and is passed on to the
            // next DAO, although the reads here go by label and not by position.
            index++;

            // The shared iterator is consumed in order, so each DAO in the chain takes the next
            // join, and the last one creates the empty ModelMap that every caller fills on the way
            // back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class aborts mapping of the whole row; findBy catches
                    // the exception and returns null for the entire query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Builds, but never executes, an UPDATE naming only the columns whose values differ between
     * before and after, and renders it with DBUtils for lastQuery. Strings are compared with
     * Objects.equals, so a change from null to text counts as a difference.
     */
    private String getShortUpdate(Atencionesmedicas before, Atencionesmedicas after ) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE th.atencionesmedicas SET ";
        if(before.getIdatencionmedica()!= after.getIdatencionmedica()) {
            temp += "idatencionmedica = ?, ";
            lista.add(after.getIdatencionmedica());
        }
        
        if(before.getTipo()!= after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        
        if(before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if(before.getEdad()!= after.getEdad()) {
            temp += "edad = ?, ";
            lista.add(after.getEdad());
        }
        
        if(before.getSexo()!= after.getSexo()) {
            temp += "sexo = ?, ";
            lista.add(after.getSexo());
        }
        
        if(before.getIdatencion()!= after.getIdatencion()) {
            temp += "idatencion = ?, ";
            lista.add(after.getIdatencion());
        }
        
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        if(before.getIdpatologia()!= after.getIdpatologia()) {
            temp += "idpatologia = ?, ";
            lista.add(after.getIdpatologia());
        }
        
        if(before.getIdpersonalcaptura()!= after.getIdpersonalcaptura()) {
            temp += "idpersonalcaptura = ?, ";
            lista.add(after.getIdpersonalcaptura());
        }
        
        // When before has a date, equals decides; when it is null, the inner test reduces to after
        // being non-null, so null to null is no change and null to a value is a change.
        if(before.getFecha()!= null) {
            if(!before.getFecha().equals(after.getFecha())) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        } else {
            if(before.getFecha()!= after.getFecha()&& (before.getFecha()==null || after.getFecha()==null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        
        // Same null handling as fecha, applied to hora.
        if(before.getHora()!= null) {
            if(!before.getHora().equals(after.getHora())) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        } else {
            if(before.getHora()!= after.getHora()&& (before.getHora()==null || after.getHora()==null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        
        if(before.getEsnota()!= after.getEsnota()) {
            temp += "esnota = ?, ";
            lista.add(after.getEsnota());
        }
        
        if(!Objects.equals(before.getNombreexterno(), after.getNombreexterno())) {
            temp += "nombreexterno = ?, ";
            lista.add(after.getNombreexterno());
        }
        
        // For example, if only tipo changed from 1 to 2 on id 7, the text "UPDATE
        // th.atencionesmedicas SET tipo = ? WHERE idatencionmedica = ?" is rendered with values
        // [2, 7]; the substring step drops the trailing ", " before WHERE is appended.
        if(!temp.equals("UPDATE th.atencionesmedicas SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idatencionmedica = ?";
            lista.add((after.getIdatencionmedica()));
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing column yields an empty string, which edit then stores as lastQuery.
        return "";
    }

}
