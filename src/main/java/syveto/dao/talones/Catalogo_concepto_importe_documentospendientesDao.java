/*
 * Maps rows of the talones.catalogo_concepto_importe_documentospendientes table to
 * Catalogo_concepto_importe_documentospendientes objects, and supports insert, update, delete,
 * lookup by key, criteria search, counting and join reads. A row is identified by the composite
 * key idconcepto, iddocumentopendiente and idoficina. Each public operation opens its own
 * connection from persistencia for the configured server and closes it in a finally block.
 * lastQuery is instance state that each operation first resets and then fills with a readable copy
 * of its SQL, which goes to the log on failure and is returned by getLastQuery. Because of this,
 * concurrent calls on one instance overwrite each other's value.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_concepto_importe_documentospendientes;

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
import java.util.logging.Level;

public class Catalogo_concepto_importe_documentospendientesDao implements GenericDao<Catalogo_concepto_importe_documentospendientes> {

    /**
     * Supplies a new Connection on each call to connect(server).
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect; the injector binds it under the name "Server23".
     */
    protected String server;
    /**
     * Readable text of the most recent statement, with parameter values filled in, or "" when an
     * operation built none.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; the flag persists across calls
     * until setIGNORE changes it.
     */
    protected boolean IGNORE;
    
    /**
     * Base text for getCount(cb), which may append " WHERE " plus criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) "
            + "FROM talones.catalogo_concepto_importe_documentospendientes";
    
    /**
     * Base text for findBy(cb), which may append " WHERE " plus criteria to it; on its own it
     * selects every row.
     */
    private static final String FIND_BY_BASE = "SELECT * "
            + "FROM talones.catalogo_concepto_importe_documentospendientes";
    
    /**
     * The placeholders are bound in key order: idconcepto as int, then iddocumentopendiente and
     * idoficina as strings.
     */
    private static final String FIND_BY_ID = "SELECT * "
            + "FROM talones.catalogo_concepto_importe_documentospendientes "
            + "WHERE idconcepto = ? "
            + "AND iddocumentopendiente = ? "
            + "AND idoficina = ? ";
    
    /**
     * No column list is given, so the ten values bound in create must follow the table's physical
     * column order.
     */
    private static final String INSERT = "INSERT INTO talones.catalogo_concepto_importe_documentospendientes "
            + "VALUES (?,?,?,?,?,?,?,?,?,?)";
    
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.catalogo_concepto_importe_documentospendientes "
            + "VALUES (?,?,?,?,?,?,?,?,?,?)";
    
    /**
     * Deletes at most the one row matching the composite key.
     */
    private static final String DELETE = "DELETE FROM talones.catalogo_concepto_importe_documentospendientes "
            + "WHERE idconcepto = ? "
            + "AND iddocumentopendiente = ? "
            + "AND idoficina = ? ";
    
    /**
     * The seven SET values are bound first and the three key values last; edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.catalogo_concepto_importe_documentospendientes "
            + "SET importe = ?, fecha_registro = ?, ajusta = ?, concepto_aplicado = ?, porcentaje_aplicado = ?, fechamod = ?, horamod = ? "
            + "WHERE idconcepto = ? "
            + "AND iddocumentopendiente = ? "
            + "AND idoficina = ?";
    
    /**
     * Guice supplies both arguments; IGNORE starts false, so inserts are plain until
     * setIGNORE(true) is called.
     */
    @Inject
    public Catalogo_concepto_importe_documentospendientesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }
    
    /**
     * Returns the SQL text recorded by the latest operation on this instance, for logging or
     * auditing by the caller.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts o and returns the count from executeUpdate, normally 1, rather than a generated key;
     * returns -1 if an SQLException occurs, after logging it with lastQuery.
     */
    @Override
    public long create(Catalogo_concepto_importe_documentospendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag is read again when building lastQuery, so the logged text matches the
            // statement actually prepared.
            if(isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

                                            // Bind order matches the column order INSERT assumes:
                                            // idconcepto, iddocumentopendiente, idoficina,
                                            // importe, fecha_registro, ajusta, concepto_aplicado,
                                            // porcentaje_aplicado, fechamod, horamod.
                                            pp.setInt(i++, o.getIdconcepto());
                                            pp.setString(i++, o.getIddocumentopendiente());
                                            pp.setString(i++, o.getIdoficina());
                                            pp.setDouble(i++, o.getImporte());
                                            // Each java.util.Date is converted through its
                                            // millisecond value into the matching JDBC type
                                            // (Timestamp, Date or Time), and a null date is bound
                                            // as null.
                                            pp.setTimestamp(i++, (o.getFecha_registro()!=null)?new java.sql.Timestamp(o.getFecha_registro().getTime()):null);
                                            pp.setInt(i++, o.getAjusta());
                                            pp.setString(i++, o.getConcepto_aplicado());
                                            pp.setDouble(i++, o.getPorcentaje_aplicado());
                                            pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
                                            pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
            
            // lastQuery is filled before execution, so a failing executeUpdate is logged with the
            // full statement text.
            if(isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            long key = ps.executeUpdate();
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
     * Updates the row with obj's key. It first loads the stored row so that afterwards lastQuery
     * can show only the columns that changed. Returns the executeUpdate count, or -1 when no row
     * has that key or an SQLException occurs.
     */
    @Override
    public int edit(Catalogo_concepto_importe_documentospendientes obj) {
        lastQuery = "";
        // find replaces lastQuery with its SELECT text; a null here means either no matching row
        // or a failed lookup, and both cases return -1 below.
        Catalogo_concepto_importe_documentospendientes original = find(obj);
        if(original != null) {
            Catalogo_concepto_importe_documentospendientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                                                // Values follow UPDATE's placeholder order, seven
                                                // SET columns then the three key columns used in the
                                                // WHERE clause.
                                                pp.setDouble(i++, o.getImporte());
                                                pp.setTimestamp(i++, (o.getFecha_registro()!=null)?new java.sql.Timestamp(o.getFecha_registro().getTime()):null);
                                                pp.setInt(i++, o.getAjusta());
                                                pp.setString(i++, o.getConcepto_aplicado());
                                                pp.setDouble(i++, o.getPorcentaje_aplicado());
                                                pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
                                                pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
                                                pp.setInt(i++, o.getIdconcepto());
                                                pp.setString(i++, o.getIddocumentopendiente());
                                                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery holds only the changed columns. For example, if importe
                // went from 100.0 to 150.0, it becomes an UPDATE setting importe alone, or "" when
                // nothing differed.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original,o);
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by o's composite key only, ignoring its other fields, and returns the number of rows
     * removed (0 when none matched) or -1 on SQLException.
     */
    @Override
    public int remove(Catalogo_concepto_importe_documentospendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

                                            pp.setInt(i++, o.getIdconcepto());
                                            pp.setString(i++, o.getIddocumentopendiente());
                                            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    /**
     * Looks up one row by o's three key fields and returns a new object built from it; o itself is
     * not modified.
     */
    @Override
    public Catalogo_concepto_importe_documentospendientes find(Catalogo_concepto_importe_documentospendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

                                            pp.setInt(i++, o.getIdconcepto());
                                            pp.setString(i++, o.getIddocumentopendiente());
                                            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned on SQLException, so callers
            // cannot tell the two apart.
            if(!rs.next()) {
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
     * Runs the join SQL produced by jb.toString(), optionally filtered by cb, and returns one
     * ModelMap per row, holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned and no
        // connection is opened.
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The criteria get a " WHERE " prefix only when cb carries bound values; otherwise
            // getPreparedCriteria() is appended exactly as returned.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound positionally from 1 in list order, so their order must match the
            // placeholders in getPreparedCriteria().
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the join list and no
                // current join, so getMapFromRS takes the first join's alias from that iterator.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                  if(mm != null) {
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
     * Same criteria handling as the join version, but over FIND_BY_BASE. Each row becomes an
     * entity through getEntityFromRS; a query with no matching rows gives an empty list, and an
     * SQLException gives null.
     */
    @Override
    public List<Catalogo_concepto_importe_documentospendientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_concepto_importe_documentospendientes o = null;
        List<Catalogo_concepto_importe_documentospendientes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
              if(o != null) {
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
     * With null criteria findBy runs FIND_BY_BASE unchanged, so every row in the table is loaded.
     */
    @Override
    public List<Catalogo_concepto_importe_documentospendientes> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, plus optional criteria built as in findBy, and returns the int in the first
     * column of the first row. Returns 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
            if(rs.next()) {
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
     * Counts table rows matching cb by using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria leave GET_COUNT unfiltered, counting every row.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the clock from the database server, not the JVM. It neither resets nor sets lastQuery
     * and logs its fixed SQL on failure; it returns null when no row comes back or an error
     * occurs.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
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
     * Reads the current row by plain column names, so the caller must already have positioned rs
     * with next(). Per JDBC, SQL NULL in the int and double columns becomes 0 and null in the
     * others; a null rs returns null.
     */
    @Override
    public Catalogo_concepto_importe_documentospendientes getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_concepto_importe_documentospendientes o = null;
        if(rs != null) {
            o = new Catalogo_concepto_importe_documentospendientes();
            
                                        o.setIdconcepto(rs.getInt("idconcepto"));
                                        o.setIddocumentopendiente(rs.getString("iddocumentopendiente"));
                                        o.setIdoficina(rs.getString("idoficina"));
                                        o.setImporte(rs.getDouble("importe"));
                                        o.setFecha_registro(rs.getTimestamp("fecha_registro"));
                                        o.setAjusta(rs.getInt("ajusta"));
                                        o.setConcepto_aplicado(rs.getString("concepto_aplicado"));
                                        o.setPorcentaje_aplicado(rs.getDouble("porcentaje_aplicado"));
                                        o.setFechamod(rs.getDate("fechamod"));
                                        o.setHoramod(rs.getTime("horamod"));
                        
            return o;
        } else {
            return null;
        }
    }
    
    /**
     * Builds the model for one join level from columns labelled alias.column, then recurses into
     * the next join's dao with the same iterator. The ModelMap created at the deepest level
     * collects every alias's model as the calls return. Returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_concepto_importe_documentospendientes o = null;
        if(rs != null && join != null) {
            String alias = null;
            // A caller that already took this join from the iterator passes it as actual; only the
            // top-level call takes it from the iterator itself.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                    alias = j.getAlias();
            }
            o = new Catalogo_concepto_importe_documentospendientes();

                                            o.setIdconcepto(rs.getInt(alias+".idconcepto"));
                    // index advances once per column read, ten in all, so a call entering with 1
                    // passes 11 to the next join's dao.
                    index++;
                                            o.setIddocumentopendiente(rs.getString(alias+".iddocumentopendiente"));
                    index++;
                                            o.setIdoficina(rs.getString(alias+".idoficina"));
                    index++;
                                            o.setImporte(rs.getDouble(alias+".importe"));
                    index++;
                                            o.setFecha_registro(rs.getTimestamp(alias+".fecha_registro"));
                    index++;
                                            o.setAjusta(rs.getInt(alias+".ajusta"));
                    index++;
                                            o.setConcepto_aplicado(rs.getString(alias+".concepto_aplicado"));
                    index++;
                                            o.setPorcentaje_aplicado(rs.getDouble(alias+".porcentaje_aplicado"));
                    index++;
                                            o.setFechamod(rs.getDate(alias+".fechamod"));
                    index++;
                                            o.setHoramod(rs.getTime(alias+".horamod"));
                    index++;
                        
            // The next Join names the dao class; an instance comes from the Guice injector, and
            // that dao reads its own alias's columns from the same row.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() != null) {
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a dao class cannot be mapped; findBy(cb, jb) catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join in the chain creates the shared map that every outer level then
                // adds its model to.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins with the same alias would leave only the one
            // added last, the outermost.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, with after's values and after's key in the WHERE clause. Returns "" when nothing
     * changed.
     */
    private String getShortUpdate(Catalogo_concepto_importe_documentospendientes before,Catalogo_concepto_importe_documentospendientes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.catalogo_concepto_importe_documentospendientes SET ";
        
                                                                // Primitive fields (int and double) are compared
                                                                // with != directly.
                                                                if(before.getIdconcepto() != after.getIdconcepto()) {
                        temp = temp + "idconcepto = ?, ";
                        lista.add(after.getIdconcepto());
                    }
                                                                // String fields call equals on before's value, so
                                                                // before's iddocumentopendiente, idoficina and
                                                                // concepto_aplicado must be non-null here.
                                                                if(!before.getIddocumentopendiente().equals(after.getIddocumentopendiente())) {
                        temp = temp + "iddocumentopendiente = ?, ";
                        lista.add(after.getIddocumentopendiente());
                    }
                                                                if(!before.getIdoficina().equals(after.getIdoficina())) {
                        temp = temp + "idoficina = ?, ";
                        lista.add(after.getIdoficina());
                    }
                                                                if(before.getImporte() != after.getImporte()) {
                        temp = temp + "importe = ?, ";
                        lista.add(after.getImporte());
                    }
                                                                // Dates differ when before is non-null and not equal
                                                                // to after, which includes after being null.
                                                                if(before.getFecha_registro() != null && !before.getFecha_registro().equals(after.getFecha_registro())) {
                        temp = temp + "fecha_registro = ?, ";
                        lista.add(after.getFecha_registro());
                    } else if (before.getFecha_registro() != after.getFecha_registro() && (before.getFecha_registro() == null || after.getFecha_registro() == null) )  {
                        temp = temp + "fecha_registro = ?, ";
                        lista.add(after.getFecha_registro());
                    }
                                                                if(before.getAjusta() != after.getAjusta()) {
                        temp = temp + "ajusta = ?, ";
                        lista.add(after.getAjusta());
                    }
                                                                if(!before.getConcepto_aplicado().equals(after.getConcepto_aplicado())) {
                        temp = temp + "concepto_aplicado = ?, ";
                        lista.add(after.getConcepto_aplicado());
                    }
                                                                if(before.getPorcentaje_aplicado() != after.getPorcentaje_aplicado()) {
                        temp = temp + "porcentaje_aplicado = ?, ";
                        lista.add(after.getPorcentaje_aplicado());
                    }
                                                                if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                        temp = temp + "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) )  {
                        temp = temp + "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
                                                                if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                        temp = temp + "horamod = ?, ";
                        lista.add(after.getHoramod());
                    } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) )  {
                        temp = temp + "horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
                                
                // Text still equal to the bare prefix means no column was added, so the method
                // falls through to return "".
                if(!temp.equals("UPDATE talones.catalogo_concepto_importe_documentospendientes SET ")) {
            // Drops the trailing ", " left by the last added column, e.g. "SET importe = ?, "
            // becomes "SET importe = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " "
                    + "WHERE idconcepto = ? "
                    + "AND iddocumentopendiente = ? "
                    + "AND idoficina = ?";

                        // Key values are appended after the changed values, so the list order
                        // matches the placeholders: SET values first, then idconcepto,
                        // iddocumentopendiente and idoficina.
                        lista.add(after.getIdconcepto());
                        lista.add(after.getIddocumentopendiente());
                        lista.add(after.getIdoficina());

                        return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create twice, once to pick the statement and once to build lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes the insert mode for every later create call on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}
