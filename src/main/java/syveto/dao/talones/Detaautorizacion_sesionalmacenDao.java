/*
 * Reads and writes rows of the talones.detaautorizacion_sesionalmacen table. Each row is
 * identified by the three-part key iddetaautorizacion_sesion, idautorizacion_sesion and idoficina,
 * and is mapped to a Detaautorizacion_sesionalmacen object or, for joined queries, into a
 * ModelMap. Each data method opens its own connection through persistencia.connect(server), binds
 * parameters by position, and closes the result set, statement and connection in a finally block,
 * so no connection outlives a call. SQL errors are logged with lastQuery and turned into -1 or
 * null instead of being thrown. edit reads the stored row through find before updating, then
 * replaces lastQuery with a statement listing only the columns that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detaautorizacion_sesionalmacen;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Detaautorizacion_sesionalmacenDao implements GenericDao<Detaautorizacion_sesionalmacen> {    
    
    /**
     * Source of connections; each data method asks it for a fresh connection to server and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call, injected from the binding
     * named Server23.
     */
    protected String server;

    /**
     * Text of the most recent statement. Most methods reset it to empty on entry and fill it just
     * before executing, so it stays empty if preparing the statement throws.
     */
    protected  String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text from CriteriaBuilder is appended directly after it.
     */
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM talones.detaautorizacion_sesionalmacen";

    private static final String FIND_BY_BASE = 
        "SELECT * FROM talones.detaautorizacion_sesionalmacen";

    /**
     * The three key columns appear in this order here, in DELETE and at the end of UPDATE, and
     * every caller binds them as long, long, string in that order.
     */
    private static final String FIND_BY_ID = 
        "SELECT * " +
        "FROM " +
        "talones.detaautorizacion_sesionalmacen " +
        "WHERE " +
        "iddetaautorizacion_sesion = ? " +
        "AND idautorizacion_sesion = ? " +
        "AND idoficina = ? ";

    /**
     * Names no columns, so the fourteen values bound in create must follow the table's own column
     * order.
     */
    private static final String INSERT =
        "INSERT INTO talones.detaautorizacion_sesionalmacen VALUES " +
        "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = 
        "DELETE FROM talones.detaautorizacion_sesionalmacen " +
        "WHERE " +
        "iddetaautorizacion_sesion = ? " +
        "AND idautorizacion_sesion = ? " +
        "AND idoficina = ? ";

    /**
     * The key columns come after the eleven SET columns, so edit binds them last, at positions 12
     * to 14; this statement never changes the key columns themselves.
     */
    private static final String UPDATE = 
        "UPDATE talones.detaautorizacion_sesionalmacen SET " +
        "no_guia = ?, " +
        "cla_talon = ?, " +
        "origen_talon = ?, " +
        "destino_talon = ?, " +
        "tiposervicio = ?, " +
        "materialpeligroso = ?, " +
        "ajuste_talon = ?, " +
        "estatus = ?, " +
        "idpersonal = ?, " +
        "fechamod = ?, " +
        "horamod = ? " +
        "WHERE " +
        "iddetaautorizacion_sesion = ? " +
        "AND idautorizacion_sesion = ? " +
        "AND idoficina = ?";


    /**
     * Guice supplies both values; the instance keeps no connection open between calls.
     */
    @Inject
    public Detaautorizacion_sesionalmacenDao(Persistencia persistencia, @Named("Server23") String server ) { 
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text recorded by the latest call on this instance, or an empty string if that
     * call failed before recording anything.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Inserts o and returns the row count reported by executeUpdate, normally 1, or -1 after a
     * logged SQLException; no generated key is read.
     */
    @Override
    public long create(Detaautorizacion_sesionalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            PreparedParams pp;
            ps = conn.prepareStatement(INSERT);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIddetaautorizacion_sesion() );
            pp.setLong(i++,o.getIdautorizacion_sesion() );
            pp.setString(i++,o.getIdoficina() );
            pp.setString(i++,o.getNo_guia() );
            pp.setString(i++,o.getCla_talon() );
            pp.setInt(i++,o.getOrigen_talon() );
            pp.setInt(i++,o.getDestino_talon() );
            pp.setInt(i++,o.getTiposervicio() );
            pp.setInt(i++,o.getMaterialpeligroso() );
            pp.setDouble(i++,o.getAjuste_talon() );
            pp.setInt(i++,o.getEstatus() );
            pp.setInt(i++,o.getIdpersonal() );
            // Converts the java.util.Date fields to the java.sql types the driver expects, passing
            // null through when a field is empty.
            pp.setDate(i++,(o.getFechamod() != null) ? (new java.sql.Date(o.getFechamod().getTime())) : null);
            pp.setTime(i++,(o.getHoramod() != null) ? (new java.sql.Time(o.getHoramod().getTime())) : null);
            // Recorded before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

     
    /**
     * Updates the non-key columns of the row matching obj's key. It first loads the stored row
     * through find, which uses and closes its own connection. If no row matches, or find fails, it
     * returns -1 without touching the database. Otherwise it returns executeUpdate's row count, or
     * -1 on SQLException.
     */
    @Override
    public int edit(Detaautorizacion_sesionalmacen obj) {
        lastQuery = "";
        Detaautorizacion_sesionalmacen original = find(obj);
        if(original!=null){
            Detaautorizacion_sesionalmacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                PreparedParams pp;
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getNo_guia() );
                pp.setString(i++,o.getCla_talon() );
                pp.setInt(i++,o.getOrigen_talon() );
                pp.setInt(i++,o.getDestino_talon() );
                pp.setInt(i++,o.getTiposervicio() );
                pp.setInt(i++,o.getMaterialpeligroso() );
                pp.setDouble(i++,o.getAjuste_talon() );
                pp.setInt(i++,o.getEstatus() );
                pp.setInt(i++,o.getIdpersonal() );
                pp.setDate(i++,(o.getFechamod() != null) ? (new java.sql.Date(o.getFechamod().getTime())) : null);
                pp.setTime(i++,(o.getHoramod() != null) ? (new java.sql.Time(o.getHoramod().getTime())) : null);
                pp.setLong(i++,o.getIddetaautorizacion_sesion() );
                pp.setLong(i++,o.getIdautorizacion_sesion() );
                pp.setString(i++,o.getIdoficina() );
                // Holds the full UPDATE text so the catch block can log it if executeUpdate
                // throws.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After execution lastQuery is swapped for getShortUpdate's text, which lists only
                // the changed columns, or is empty when original and obj agree in every column.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }

    /**
     * Deletes by key only; the other fields of o are ignored. Returns the number of rows deleted,
     * 0 when no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(Detaautorizacion_sesionalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            PreparedParams pp;
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIddetaautorizacion_sesion() );
            pp.setLong(i++,o.getIdautorizacion_sesion() );
            pp.setString(i++,o.getIdoficina() );
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Looks up a row by the three key fields of o and returns a new object built from it; the
     * object passed in is not modified. Returns null both when no row matches and after a logged
     * SQLException, so the result alone does not tell the two apart.
     */
    @Override
    public Detaautorizacion_sesionalmacen find(Detaautorizacion_sesionalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            PreparedParams pp;
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIddetaautorizacion_sesion() );
            pp.setLong(i++,o.getIdautorizacion_sesion() );
            pp.setString(i++,o.getIdoficina() );
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row of the result is read.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per join alias. A null jb returns an empty list without opening a
     * connection. Any exception is logged and the method returns null, including the
     * RuntimeException getMapFromRS throws for a join without a DAO class.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when cb has at least one value; otherwise
                // getPreparedCriteria is appended directly after the base text as it stands.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator, because getMapFromRS and the DAOs it calls
                // advance that iterator by one join per level.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!=null) {
                    list.add(mm);
                }
            } 
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Handles criteria the same way as the join variant, but over SELECT * from this table, and
     * maps rows through getEntityFromRS. Returns an empty list when nothing matches and null after
     * a logged SQLException.
     */
    @Override
    public List<Detaautorizacion_sesionalmacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detaautorizacion_sesionalmacen o = null;
        List<Detaautorizacion_sesionalmacen> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
        
    /**
     * A null cb selects every row through FIND_BY_BASE with no filter.
     */
    @Override
    public List<Detaautorizacion_sesionalmacen> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT, and cb is appended by the same rules as findBy. The first column
     * of the first row is returned as an int. Returns 0 when the query yields no row and -1 after
     * a logged SQLException.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * A null cb adds no filter, so this counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's
            // clock, not the JVM's. lastQuery is left untouched, so getLastQuery still returns the
            // previous call's text. Returns null when no row comes back or on SQLException.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds an object from the current row using unqualified column labels, which suits SELECT *
     * on this table; the caller must already have moved rs onto a row. Under JDBC, getInt, getLong
     * and getDouble return 0 for SQL NULL, so a null numeric column reads as zero, while strings
     * and dates stay null. Returns null only when rs is null.
     */
    @Override
    public Detaautorizacion_sesionalmacen getEntityFromRS(ResultSet rs) throws SQLException {
        Detaautorizacion_sesionalmacen o = null;
        if (rs != null) {
         
            o = new Detaautorizacion_sesionalmacen();
			o.setIddetaautorizacion_sesion(rs.getLong("iddetaautorizacion_sesion"));
			o.setIdautorizacion_sesion(rs.getLong("idautorizacion_sesion"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setOrigen_talon(rs.getInt("origen_talon"));
			o.setDestino_talon(rs.getInt("destino_talon"));
			o.setTiposervicio(rs.getInt("tiposervicio"));
			o.setMaterialpeligroso(rs.getInt("materialpeligroso"));
			o.setAjuste_talon(rs.getDouble("ajuste_talon"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns for one join level and passes control to the DAO of the next
     * join. The alias comes from actual when a previous level supplied it, otherwise from the
     * first join taken off the iterator. Every column label is prefixed with that alias, as in
     * alias.no_guia. All levels share one iterator, so each level consumes one join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detaautorizacion_sesionalmacen o = null;
        if (rs != null&&join!=null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Detaautorizacion_sesionalmacen();
            o.setIddetaautorizacion_sesion(rs.getLong(alias + ".iddetaautorizacion_sesion"));
            // index grows by one per column read, fourteen in all, and is passed on to the next
            // DAO; the reads here go by label, not by index.
            index++;
            o.setIdautorizacion_sesion(rs.getLong(alias + ".idautorizacion_sesion"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setOrigen_talon(rs.getInt(alias + ".origen_talon"));
            index++;
            o.setDestino_talon(rs.getInt(alias + ".destino_talon"));
            index++;
            o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
            index++;
            o.setMaterialpeligroso(rs.getInt(alias + ".materialpeligroso"));
            index++;
            o.setAjuste_talon(rs.getDouble(alias + ".ajuste_talon"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // If joins remain, the next join's DAO class is resolved through the Guice injector
            // and called with the same row and iterator. The innermost level creates the ModelMap,
            // and each level adds its model as the calls return. Example: with joins a then b,
            // this DAO reads the a-prefixed columns, b's DAO reads its own and creates the map,
            // and the result holds models under a and b.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j); 
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the nested call returns, so outer aliases are added after inner ones.
            mc.addModel(alias, o);
        }
        return mc;
    }    

    /**
     * Builds an UPDATE text that sets only the columns whose values differ between before and
     * after, followed by the key condition, and returns it as built by DBUtils from that text and
     * the values list. Returns an empty string when nothing differs. Key fields are compared too,
     * but the WHERE values always come from after.
     */
    private String getShortUpdate(Detaautorizacion_sesionalmacen before, Detaautorizacion_sesionalmacen after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.detaautorizacion_sesionalmacen SET ";
        // Primitive fields are compared with != and string fields with Objects.equals, so two null
        // strings count as equal.
        if (before.getIddetaautorizacion_sesion() != after.getIddetaautorizacion_sesion()) {
            temp += "iddetaautorizacion_sesion = ?, ";
            lista.add(after.getIddetaautorizacion_sesion());
        }
        if (before.getIdautorizacion_sesion() != after.getIdautorizacion_sesion()) {
            temp += "idautorizacion_sesion = ?, ";
            lista.add(after.getIdautorizacion_sesion());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!Objects.equals(before.getNo_guia(), after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getOrigen_talon() != after.getOrigen_talon()) {
            temp += "origen_talon = ?, ";
            lista.add(after.getOrigen_talon());
        }
        if (before.getDestino_talon() != after.getDestino_talon()) {
            temp += "destino_talon = ?, ";
            lista.add(after.getDestino_talon());
        }
        if (before.getTiposervicio() != after.getTiposervicio()) {
            temp += "tiposervicio = ?, ";
            lista.add(after.getTiposervicio());
        }
        if (before.getMaterialpeligroso() != after.getMaterialpeligroso()) {
            temp += "materialpeligroso = ?, ";
            lista.add(after.getMaterialpeligroso());
        }
        // The doubles are compared exactly, so any difference at all lists ajuste_talon.
        if (before.getAjuste_talon() != after.getAjuste_talon()) {
            temp += "ajuste_talon = ?, ";
            lista.add(after.getAjuste_talon());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The two branches together catch every difference. The first covers a non-null before
        // that does not equal after, including a null after. The second covers a null before with
        // a non-null after. Example: before null and after set fails the first test, then passes
        // before != after with before == null, so fechamod is listed; both null lists nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null )) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null )) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Every listed column ends with a comma and a space, so the last two characters are cut
        // before WHERE is added. Example: if only estatus changed from 1 to 2, the text becomes
        // SET estatus = ? followed by the key condition, with values 2 and then after's three key
        // values.
        if (!temp.equals("UPDATE talones.detaautorizacion_sesionalmacen SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddetaautorizacion_sesion = ? AND idautorizacion_sesion = ? AND idoficina = ?";
            lista.add(after.getIddetaautorizacion_sesion());
            lista.add(after.getIdautorizacion_sesion());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
