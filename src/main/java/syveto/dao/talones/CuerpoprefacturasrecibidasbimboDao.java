/*
 * A data-access object for the talones.cuerpoprefacturasrecibidasbimbo table, whose rows are keyed
 * by the pair secuencia plus idprefactura. Each public method opens its own connection through
 * Persistencia for the injected server name, runs one prepared statement and closes the result
 * set, the statement and the connection in a finally block. Every call rewrites the shared
 * lastQuery field with the SQL that was run, its parameters filled in, so a caller can read it
 * through getLastQuery right after the call. edit first calls find to load the stored row, then
 * calls getShortUpdate to replace lastQuery with a shorter UPDATE that holds only the columns that
 * changed. findBy with a JoinBuilder passes each result row to getMapFromRS, which hands the same
 * row on to the DAO of each joined table in turn.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpoprefacturasrecibidasbimbo;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class CuerpoprefacturasrecibidasbimboDao implements GenericDao<Cuerpoprefacturasrecibidasbimbo>{
    /**
     * Supplies a connection on each call, picked by the server name below; no connection is kept
     * between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent call and is reset to "" at the start of most methods.
     * It is a plain field, so calls made at the same time on one instance overwrite each other's
     * value.
     */
    protected String lastQuery = "";

    // <editor-fold defaultstate="collapsed" desc="Queries">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpoprefacturasrecibidasbimbo";
    /**
     * Used as the prefix for findBy(CriteriaBuilder) and findAll; criteria text is appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpoprefacturasrecibidasbimbo";
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpoprefacturasrecibidasbimbo WHERE secuencia = ? AND idprefactura = ? ";
    /**
     * Placeholders are positional, so create must bind the 15 values in the table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.cuerpoprefacturasrecibidasbimbo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuerpoprefacturasrecibidasbimbo WHERE secuencia = ? AND idprefactura = ? ";
    /**
     * Binds the 13 non-key columns first and the two key columns last, in the WHERE clause; edit
     * fills them in that same order.
     */
    private static final String UPDATE = "UPDATE talones.cuerpoprefacturasrecibidasbimbo SET numfact = ?, numlinint = ?, tipolinea = ?, unidadmedida = ?, descripcion = ?, planta = ?, remision = ?, ordencompra = ?, receipt = ?, cantidad = ?, precio = ?, importelinea = ?, cuerpoprefacturasrecibidasbimbo.release = ? WHERE secuencia = ? AND idprefactura = ?";
    // </editor-fold>

    @Inject
    public CuerpoprefacturasrecibidasbimboDao(Persistencia persistencia, @Named("Server23") String server){
        // Guice supplies both values; the server name is the one bound under "Server23".
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Only meaningful right after a call on this same instance, since every DAO method replaces
     * the value.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts one row and returns the row count from executeUpdate, normally 1. It returns -1
     * after logging an SQLException, so -1 is the failure signal.
     */
    @Override
    public long create(Cuerpoprefacturasrecibidasbimbo o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getSecuencia());
            pp.setLong(i++, o.getIdprefactura());
            pp.setString(i++, o.getNumfact());
            pp.setString(i++, o.getNumlinint());
            pp.setString(i++, o.getTipolinea());
            pp.setString(i++, o.getUnidadmedida());
            pp.setString(i++, o.getDescripcion());
            pp.setString(i++, o.getPlanta());
            pp.setString(i++, o.getRemision());
            pp.setString(i++, o.getOrdencompra());
            pp.setString(i++, o.getReceipt());
            pp.setInt(i++, o.getCantidad());
            pp.setDouble(i++, o.getPrecio());
            pp.setDouble(i++, o.getImportelinea());
            pp.setString(i++, o.getRelease());

            // The filled-in query is recorded before execution, so a failure log carries the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 with no UPDATE run when find gets no stored row for obj's keys; find also returns
     * null on its own SQL errors, and that gives -1 too. Otherwise it returns the executeUpdate
     * count.
     */
    @Override
    public int edit(Cuerpoprefacturasrecibidasbimbo obj){
        lastQuery = "";
        // The stored row is kept as the "before" value for getShortUpdate. find resets lastQuery
        // itself, so the log value built here comes after it.
        Cuerpoprefacturasrecibidasbimbo original = find(obj);
        if(original != null){
            Cuerpoprefacturasrecibidasbimbo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNumfact());
                pp.setString(i++, o.getNumlinint());
                pp.setString(i++, o.getTipolinea());
                pp.setString(i++, o.getUnidadmedida());
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getPlanta());
                pp.setString(i++, o.getRemision());
                pp.setString(i++, o.getOrdencompra());
                pp.setString(i++, o.getReceipt());
                pp.setInt(i++, o.getCantidad());
                pp.setDouble(i++, o.getPrecio());
                pp.setDouble(i++, o.getImportelinea());
                pp.setString(i++, o.getRelease());
                pp.setInt(i++, o.getSecuencia());
                pp.setLong(i++, o.getIdprefactura());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count that is zero or more, so any completed update
                // swaps the full UPDATE for the change-only form. That form is "" when no column
                // differs.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key only; the other fields of o are ignored. Returns the affected
     * row count, 0 if no row matched, or -1 after logging an SQLException.
     */
    @Override
    public int remove(Cuerpoprefacturasrecibidasbimbo o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getSecuencia());
            pp.setLong(i++, o.getIdprefactura());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only o's secuencia and idprefactura are read. The method returns a new entity from the first
     * matching row, or null when no row matches or an SQLException occurs, so a null result alone
     * doesn't show which case happened.
     */
    @Override
    public Cuerpoprefacturasrecibidasbimbo find(Cuerpoprefacturasrecibidasbimbo o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getSecuencia());
            pp.setLong(i++, o.getIdprefactura());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an empty list without touching the database when jb is null. It catches Exception
     * rather than only SQLException, so the RuntimeException that getMapFromRS throws for a join
     * with no DAO class is logged here and turned into a null result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With no criteria, the JoinBuilder's text is run as is.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is added only when criteria values exist; with an empty or null value
                // list, the criteria text is appended directly and must bring its own leading
                // clause or spacing.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    // The logged form adds " WHERE " whenever the value list isn't null, even when
                    // it is empty.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts a fresh join iterator at index 1 with no current join, so the
                // first Join in the builder must describe this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds a single-table query: with cb null, every row is read; otherwise the criteria follow
     * the rules of the join variant above. Returns null rather than an empty list on SQLException.
     */
    @Override
    public List<Cuerpoprefacturasrecibidasbimbo> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Cuerpoprefacturasrecibidasbimbo o = null;
        List<Cuerpoprefacturasrecibidasbimbo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null to findBy prepares FIND_BY_BASE with no filter, so every row of the table is
     * loaded into memory.
     */
    @Override
    public List<Cuerpoprefacturasrecibidasbimbo> findAll(){
        return findBy(null);
    }

    /**
     * query is the base SELECT whose first column holds the count; the criteria are appended after
     * it as in findBy. Returns 0 when no row comes back and -1 after an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * GET_COUNT counts all rows of the table, narrowed by cb when cb is not null.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the JVM clock. Returns null when the query
     * yields no row or fails.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // The Timestamp is returned as java.util.Date, since Timestamp extends it.
                Date o = rs.getTimestamp(1);
                return o;
            }
        }catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by plain column names, so it only suits single-table result sets such
     * as those of find and findBy(CriteriaBuilder). Returns null only when rs is null; it never
     * advances the cursor.
     */
    @Override
    public Cuerpoprefacturasrecibidasbimbo getEntityFromRS(ResultSet rs) throws SQLException{
        Cuerpoprefacturasrecibidasbimbo o = null;
        if(rs != null){
            o = new Cuerpoprefacturasrecibidasbimbo();
            o.setSecuencia(rs.getInt("secuencia"));
            o.setIdprefactura(rs.getLong("idprefactura"));
            o.setNumfact(rs.getString("numfact"));
            o.setNumlinint(rs.getString("numlinint"));
            o.setTipolinea(rs.getString("tipolinea"));
            o.setUnidadmedida(rs.getString("unidadmedida"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setPlanta(rs.getString("planta"));
            o.setRemision(rs.getString("remision"));
            o.setOrdencompra(rs.getString("ordencompra"));
            o.setReceipt(rs.getString("receipt"));
            o.setCantidad(rs.getInt("cantidad"));
            o.setPrecio(rs.getDouble("precio"));
            o.setImportelinea(rs.getDouble("importelinea"));
            o.setRelease(rs.getString("release"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns from the current row under a join alias, then passes the row on
     * to the next join's DAO. The last DAO in the chain creates the ModelMap, and each level adds
     * its own entity to it as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Cuerpoprefacturasrecibidasbimbo o = null;
        if(rs != null && join != null){
            String alias = null;
            // On the first call, actual is null and the alias comes from the first Join in the
            // iterator; in nested calls the caller has already taken the Join from the iterator
            // and passes it as actual.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Cuerpoprefacturasrecibidasbimbo();
            // Columns are read by "alias.column" names. index is still advanced once per column,
            // 15 in all, so a call starting at 1 hands 16 to the next DAO.
            o.setSecuencia(rs.getInt(alias + ".secuencia"));index++;
            o.setIdprefactura(rs.getLong(alias + ".idprefactura"));index++;
            o.setNumfact(rs.getString(alias + ".numfact"));index++;
            o.setNumlinint(rs.getString(alias + ".numlinint"));index++;
            o.setTipolinea(rs.getString(alias + ".tipolinea"));index++;
            o.setUnidadmedida(rs.getString(alias + ".unidadmedida"));index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));index++;
            o.setPlanta(rs.getString(alias + ".planta"));index++;
            o.setRemision(rs.getString(alias + ".remision"));index++;
            o.setOrdencompra(rs.getString(alias + ".ordencompra"));index++;
            o.setReceipt(rs.getString(alias + ".receipt"));index++;
            o.setCantidad(rs.getInt(alias + ".cantidad"));index++;
            o.setPrecio(rs.getDouble(alias + ".precio"));index++;
            o.setImportelinea(rs.getDouble(alias + ".importelinea"));index++;
            o.setRelease(rs.getString(alias + ".release"));index++;
            // Example with joins A (this table) and B: the first call reads the A columns, takes B
            // from the iterator, gets B's DAO from the injector and calls it. B finds no further
            // join, creates an empty ModelMap and adds its entity under "B". Control then returns
            // here, and the A entity is added under "A".
            if(join.hasNext()){
                Join j = join.next();
                GenericDao dao;
                if(j.getDao() != null){
                    // The DAO class named by the Join is instantiated through Guice, so it must be
                    // bindable by the injector.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                }else{
                    // This exception propagates to the caller. findBy(CriteriaBuilder,
                    // JoinBuilder) catches it as a general Exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
        // Runs after the nested calls return, so this entity is added after the entities of all
        // later joins.
        mc.addModel(alias, o);
        }
        return mc;
    }
    
// Builds an UPDATE containing only the columns that changed, for logging purposes.
private String getShortUpdate(Cuerpoprefacturasrecibidasbimbo before, Cuerpoprefacturasrecibidasbimbo after) throws SQLException {
  // Holds the values that fill the placeholders, in the same order the SET entries are appended,
  // followed by the two key values.
  ArrayList<Object> lista = new ArrayList<>();
  String temp = "UPDATE talones.cuerpoprefacturasrecibidasbimbo SET ";
  // Primitive fields are compared with != and object fields with Objects.equals, so a null on both
  // sides counts as unchanged. Doubles are compared exactly: for example, 10.0 against
  // 10.000000001 counts as a change.
  if (before.getSecuencia() != after.getSecuencia()) {
    temp = temp + "secuencia = ?, ";
    lista.add(Integer.valueOf(after.getSecuencia()));
  } 
  if (before.getIdprefactura() != after.getIdprefactura()) {
    temp = temp + "idprefactura = ?, ";
    lista.add(Long.valueOf(after.getIdprefactura()));
  } 
  if (!Objects.equals(before.getNumfact(), after.getNumfact())) {
    temp = temp + "numfact = ?, ";
    lista.add(after.getNumfact());
  } 
  if (!Objects.equals(before.getNumlinint(), after.getNumlinint())) {
    temp = temp + "numlinint = ?, ";
    lista.add(after.getNumlinint());
  } 
  if (!Objects.equals(before.getTipolinea(), after.getTipolinea())) {
    temp = temp + "tipolinea = ?, ";
    lista.add(after.getTipolinea());
  } 
  if (!Objects.equals(before.getUnidadmedida(), after.getUnidadmedida())) {
    temp = temp + "unidadmedida = ?, ";
    lista.add(after.getUnidadmedida());
  } 
  if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
    temp = temp + "descripcion = ?, ";
    lista.add(after.getDescripcion());
  } 
  if (!Objects.equals(before.getPlanta(), after.getPlanta())) {
    temp = temp + "planta = ?, ";
    lista.add(after.getPlanta());
  } 
  if (!Objects.equals(before.getRemision(), after.getRemision())) {
    temp = temp + "remision = ?, ";
    lista.add(after.getRemision());
  } 
  if (!Objects.equals(before.getOrdencompra(), after.getOrdencompra())) {
    temp = temp + "ordencompra = ?, ";
    lista.add(after.getOrdencompra());
  } 
  if (!Objects.equals(before.getReceipt(), after.getReceipt())) {
    temp = temp + "receipt = ?, ";
    lista.add(after.getReceipt());
  } 
  if (before.getCantidad() != after.getCantidad()) {
    temp = temp + "cantidad = ?, ";
    lista.add(Integer.valueOf(after.getCantidad()));
  } 
  if (before.getPrecio() != after.getPrecio()) {
    temp = temp + "precio = ?, ";
    lista.add(Double.valueOf(after.getPrecio()));
  } 
  if (before.getImportelinea() != after.getImportelinea()) {
    temp = temp + "importelinea = ?, ";
    lista.add(Double.valueOf(after.getImportelinea()));
  } 
  if (!Objects.equals(before.getRelease(), after.getRelease())) {
    // The release column is written with the table name in front of it, matching the UPDATE
    // constant.
    temp = temp + "cuerpoprefacturasrecibidasbimbo.release = ?, ";
    lista.add(after.getRelease());
  } 
  // Comparing against the bare prefix detects whether any column changed; if none did, "" is
  // returned.
  if (!temp.equals("UPDATE talones.cuerpoprefacturasrecibidasbimbo SET ")) {
    // Removes the trailing ", " of the last SET entry. Example: only precio changes from 10.0 to
    // 12.5, so the text ends "precio = ?, " and becomes "precio = ?", followed by the WHERE
    // clause, with values [12.5, secuencia, idprefactura].
    temp = temp.substring(0, temp.length() - 2);
    temp = temp + " WHERE secuencia = ? AND idprefactura = ?";
    // The key values come from the new object; the WHERE clause in edit's UPDATE uses the same
    // values.
    lista.add(Integer.valueOf(after.getSecuencia()));
    lista.add(Long.valueOf(after.getIdprefactura()));
    return DBUtils.getQueryFromprepareStatement(temp, lista);
  } 
  return "";
}
}
