/*
 * Reads and writes rows of the table bancos.estadocuenta_barrido over JDBC, treating eight columns
 * (idbanco, nocuenta, referencia, fecha, hora, operacion, importe, moneda) as the row key. Each
 * public method opens its own connection from persistencia for the injected server name, binds
 * parameters in placeholder order, and closes the result set, statement and connection in finally.
 * Before executing, most methods store a readable rendering of their SQL in lastQuery, which
 * callers can read and which error logging uses. SQL failures are logged and reported as -1 or
 * null instead of being thrown. The join lookup and getMapFromRS chain through other DAOs obtained
 * from InjectorContainer, each filling one alias of a shared ModelMap.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Estadocuenta_barrido;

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

public class Estadocuenta_barridoDao implements GenericDao<Estadocuenta_barrido>{

    /**
     * Supplies a new connection on every call; nothing here keeps a connection open between
     * methods.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, fixed at construction.
     */
    protected String server;
    /**
     * Reset to empty at the start of most methods and filled once parameters are bound, so after a
     * call it describes the most recent statement on this instance, not a per-thread value.
     */
    protected String lastQuery= "";
    /**
     * Instance-wide switch read by create; changing it affects every later insert made through
     * this instance.
     */
    protected boolean IGNORE = false;

    /**
     * Default query for getCount(cb); criteria text is appended to it the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.estadocuenta_barrido";
    /**
     * Base SELECT that findBy(cb) extends with criteria text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.estadocuenta_barrido";
    /**
     * Matches only on the eight key columns; concepto and idpoliza take no part in finding a row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM bancos.estadocuenta_barrido WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND operacion = ? AND importe = ? AND moneda = ? ";
    /**
     * Positional insert with no column list, so the ten binds in create must follow the table's
     * column order: idbanco, nocuenta, referencia, fecha, hora, concepto, operacion, importe,
     * moneda, idpoliza.
     */
    private static final String INSERT = "INSERT INTO bancos.estadocuenta_barrido VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bancos.estadocuenta_barrido VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.estadocuenta_barrido WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND operacion = ? AND importe = ? AND moneda = ? ";
    /**
     * Only concepto and idpoliza can change through edit; the other eight columns locate the row.
     */
    private static final String UPDATE= "UPDATE bancos.estadocuenta_barrido SET concepto = ?, idpoliza = ? WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND operacion = ? AND importe = ? AND moneda = ?";

    @Inject
    public Estadocuenta_barridoDao(Persistencia p, @Named("Server13") String server) {
        this.persistencia = p;
        this.server = server;
        IGNORE = false;
    }

    /**
     * Gives the rendered SQL of the last statement prepared here, or an empty string when a method
     * reset it and failed before rendering.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Estadocuenta_barrido o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The flag is read twice, here and when rendering lastQuery, so the logged text
            // matches the statement that was prepared.
            if (isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE);
            else
                ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i =1;
                    // Bind order must follow the ten-column table order; swapping two lines would
                    // write values into the wrong columns without any error when types are
                    // compatible.
                    pp.setInt(         i++, o.getIdbanco());
                    pp.setString(      i++, o.getNocuenta());
                    pp.setString(      i++, o.getReferencia());
                    // The java.util.Date is converted through its epoch milliseconds to
                    // java.sql.Date; a null date is bound as SQL NULL.
                    pp.setDate(        i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()): null);
                    pp.setTime(        i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()): null);
                    pp.setString(      i++, o.getConcepto());
                    pp.setString(      i++, o.getOperacion());
                    pp.setDouble(      i++, o.getImporte());
                    pp.setInt(         i++, o.getMoneda());
                    pp.setLong(        i++, o.getIdpoliza());
            // lastQuery is rendered only after all ten parameters are bound, so a failure while
            // binding is logged with an empty query.
            if (isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex ,lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Estadocuenta_barrido obj) {
        lastQuery = "";
        // This lookup overwrites lastQuery with the SELECT it ran and supplies the stored values
        // that getShortUpdate compares against.
        Estadocuenta_barrido original = find(obj);
        if ( original != null ){
            Estadocuenta_barrido o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i =1;
                        // The two SET values come first, then the eight key values, matching the
                        // placeholder order of UPDATE.
                        pp.setString(    i++, o.getConcepto());
                        pp.setLong(      i++, o.getIdpoliza());
                        pp.setInt(       i++, o.getIdbanco());
                        pp.setString(    i++, o.getNocuenta());
                        pp.setString(    i++, o.getReferencia());
                        pp.setDate(      i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()): null);
                        pp.setTime(      i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()): null);
                        pp.setString(    i++, o.getOperacion());
                        pp.setDouble(    i++, o.getImporte());
                        pp.setInt(       i++, o.getMoneda());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // On success lastQuery is replaced with a statement naming only the columns that
                // differ between the stored row and obj, for example just concepto when only that
                // changed, or an empty string when nothing differs.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else {
            return -1;
        }
    }

    @Override
    public int remove(Estadocuenta_barrido o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
                    pp.setInt(         i++, o.getIdbanco());
                    pp.setString(      i++, o.getNocuenta());
                    pp.setString(      i++, o.getReferencia());
                    pp.setDate(        i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()): null);
                    pp.setTime(        i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()): null);
                    pp.setString(      i++, o.getOperacion());
                    pp.setDouble(      i++, o.getImporte());
                    pp.setInt(         i++, o.getMoneda());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estadocuenta_barrido find(Estadocuenta_barrido o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
                    pp.setInt(         i++, o.getIdbanco());
                    pp.setString(      i++, o.getNocuenta());
                    pp.setString(      i++, o.getReferencia());
                    pp.setDate(        i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()): null);
                    pp.setTime(        i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()): null);
                    pp.setString(      i++, o.getOperacion());
                    pp.setDouble(      i++, o.getImporte());
                    pp.setInt(         i++, o.getMoneda());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first matching row is read; any further rows with the same key are ignored.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb ==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm =null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when cb carries bound values; otherwise its criteria text
            // is appended as is and must supply its own leading space or keywords. Example: one
            // value and criteria "idbanco = ?" give "<join sql> WHERE idbanco = ?".
            if (cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i=1;
            if (cb != null){
                if (cb.getValuesList() !=null){
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery =jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row restarts at column index 1 with a fresh iterator, so the first join in
                // the list decides which alias this DAO reads.
                mm = getMapFromRS(rs, 1,  jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public List<Estadocuenta_barrido> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estadocuenta_barrido o = null;
        List<Estadocuenta_barrido> list = new ArrayList<Estadocuenta_barrido>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i=1;
            if (cb != null){
                if (cb.getValuesList() !=null){
                for(Object value: cb.getValuesList())
                    ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE ;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o!=null){
                    list.add(o);
                }
            }
                return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estadocuenta_barrido> findAll() {
        // Null criteria selects the branch with no WHERE clause, returning every row.
        return findBy(null);
    }


    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb==null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());

            int i=1;
            if (cb != null){
                if (cb.getValuesList() !=null){
                    // Values are bound with setObject in list order, so their order must match the
                    // placeholders in the criteria text.
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, optionally restricted by cb.
        return getCount(cb, GET_COUNT);
    }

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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as a java.util.Date, so its sub-millisecond part is kept
            // only inside the Timestamp object.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estadocuenta_barrido getEntityFromRS(ResultSet rs) throws SQLException {
        Estadocuenta_barrido o = null;
        if (rs != null) {

            o = new Estadocuenta_barrido();
            o.setIdbanco(rs.getInt("idbanco"));
            o.setNocuenta(rs.getString("nocuenta"));
            o.setReferencia(rs.getString("referencia"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setConcepto(rs.getString("concepto"));
            o.setOperacion(rs.getString("operacion"));
            o.setImporte(rs.getDouble("importe"));
            o.setMoneda(rs.getInt("moneda"));
            o.setIdpoliza(rs.getLong("idpoliza"));
            return o;
        }
        return null;
    }



    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estadocuenta_barrido o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null){
                alias = actual.getAlias();
            } else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estadocuenta_barrido();

            // Column labels are alias plus column name; with alias "e" the first read is
            // "e.idbanco".
            o.setIdbanco(rs.getInt(alias+".idbanco"));
            // index is advanced once per column read, ten times in all, so a call made with index
            // 1 passes 11 to the next DAO; the reads here use labels and not index.
            index++;
            o.setNocuenta(rs.getString(alias+".nocuenta"));
            index++;
            o.setReferencia(rs.getString(alias+".referencia"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setConcepto(rs.getString(alias+".concepto"));
            index++;
            o.setOperacion(rs.getString(alias+".operacion"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setMoneda(rs.getInt(alias+".moneda"));
            index++;
            o.setIdpoliza(rs.getLong(alias+".idpoliza"));
            index++;
            // The iterator is shared along the chain, so each DAO consumes exactly one join, and
            // the last one creates the empty ModelMap that every earlier DAO then adds its entity
            // to while the recursion unwinds.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named by the join is instantiated through the Guice injector, so
                // it must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }



    /**
     * Builds the text of an UPDATE listing only the fields whose values differ between before and
     * after, rendered with their values for lastQuery; it is not executed.
     */
    private String getShortUpdate(Estadocuenta_barrido before, Estadocuenta_barrido after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bancos.estadocuenta_barrido SET ";

            // Primitive fields are compared with != and strings with equals on the before value.
            if (before.getIdbanco() != after.getIdbanco()){
                temp +="idbanco = ?, ";
                lista.add(after.getIdbanco());
            }
            if (!before.getNocuenta().equals(after.getNocuenta())){
                temp +="nocuenta = ?, ";
                lista.add(after.getNocuenta());
            }
            if (!before.getReferencia().equals(after.getReferencia())){
                temp +="referencia = ?, ";
                lista.add(after.getReferencia());
            }
            // The two fecha branches together detect every change: the first covers a non-null
            // before value, the second a null before with a non-null after. Example: before null
            // and after set gives "fecha = ?, " from the second branch.
            if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha()) ){
                temp +="fecha = ?, ";
                lista.add(after.getFecha());
            }
            else if(before.getFecha()!=after.getFecha() &&
                   (before.getFecha()==null || after.getFecha()==null))
            {
                temp +="fecha = ?, ";
                lista.add(after.getFecha());
            }
            // Same two-branch test as fecha, applied to hora.
            if(before.getHora()!=null && !before.getHora().equals(after.getHora()) ){
                temp +="hora = ?, ";
                lista.add(after.getHora());
            }
            else if(before.getHora()!=after.getHora() &&
                   (before.getHora()==null || after.getHora()==null))
            {
                temp +="hora = ?, ";
                lista.add(after.getHora());
            }
            if (!before.getConcepto().equals(after.getConcepto())){
                temp +="concepto = ?, ";
                lista.add(after.getConcepto());
            }
            if (!before.getOperacion().equals(after.getOperacion())){
                temp +="operacion = ?, ";
                lista.add(after.getOperacion());
            }
            if (before.getImporte() != after.getImporte()){
                temp +="importe = ?, ";
                lista.add(after.getImporte());
            }
            if (before.getMoneda() != after.getMoneda()){
                temp +="moneda = ?, ";
                lista.add(after.getMoneda());
            }
            if (before.getIdpoliza() != after.getIdpoliza()){
                temp +="idpoliza = ?, ";
                lista.add(after.getIdpoliza());
            }
        // When no field differs temp still equals the prefix and the method returns an empty
        // string.
        if (!temp.equals("UPDATE bancos.estadocuenta_barrido SET ")){
                // Removes the trailing ", " left by the last appended column, so "SET concepto =
                // ?, " becomes "SET concepto = ?".
                temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND operacion = ? AND importe = ? AND moneda = ?";
            // The WHERE values are taken from after, in the same order as the eight key
            // placeholders just appended.
            lista.add(after.getIdbanco());
            lista.add(after.getNocuenta());
            lista.add(after.getReferencia());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getOperacion());
            lista.add(after.getImporte());
            lista.add(after.getMoneda());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else return "";
    }

    /**
     * Read by create to choose between INSERT and INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Applies to every later create call on this instance until changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
