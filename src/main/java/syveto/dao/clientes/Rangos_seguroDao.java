/*
 * Reads and writes rows of the clientes.rangos_seguro table, where a row is identified by the pair
 * idrango and idseguro. Every method that runs SQL opens its own JDBC connection through
 * persistencia for the injected server name, binds values, runs one statement, and closes the
 * result set, statement and connection in a finally block. The only state kept between calls is
 * lastQuery, which most methods reset and then fill with the text of the statement they ran. SQL
 * errors are logged and turned into -1 or null returns instead of being thrown. getMapFromRS
 * chains into the DAOs named by a JoinBuilder to turn one joined row into a map of models keyed by
 * alias.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Rangos_seguro;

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
import java.util.logging.Level;

/**
 * Implements GenericDao for Rangos_seguro, so callers and other DAOs can reach it through the
 * generic interface, as getMapFromRS does for joined DAOs.
 */
public class Rangos_seguroDao implements GenericDao<Rangos_seguro>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds one value per instance and each call overwrites it, so getLastQuery reports only the
     * most recent call on this object.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.rangos_seguro";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.rangos_seguro";
    /**
     * Composite-key statements bind idrango first and idseguro second, and every caller binds in
     * that same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.rangos_seguro WHERE idrango = ? AND idseguro = ? ";
    /**
     * The first column is given null and the seven placeholders follow the table's column order,
     * idseguro through horamod, so create must bind them in exactly that order.
     */
    private static final String INSERT = "INSERT INTO clientes.rangos_seguro VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.rangos_seguro WHERE idrango = ? AND idseguro = ? ";
    /**
     * Eight placeholders: the six SET values in the order listed, then the two key columns; edit
     * binds them in this order.
     */
    private static final String UPDATE = "UPDATE clientes.rangos_seguro SET rango_inicial = ?, rango_final = ?, porcentajeseguro = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idrango = ? AND idseguro = ?";    

    @Inject
	public Rangos_seguroDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
        this.server = server;
	}
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Rangos_seguro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            // RETURN_GENERATED_KEYS is required for the getGeneratedKeys call below to return the
            // value the database produced for the null first column.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseguro());
            pp.setDouble(i++, o.getRango_inicial());
            pp.setDouble(i++, o.getRango_final());
            pp.setDouble(i++, o.getPorcentajeseguro());
            pp.setInt(i++, o.getIdpersonal());
            // Millisecond values from the model are wrapped as java.sql.Date and java.sql.Time; a
            // null model value is passed on as null.
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count. If the generated-keys result has a row, its
            // first column replaces the count, so callers receive the new key. Otherwise the count
            // itself, for example 1, is returned.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException has been logged, so -1 marks a failed insert.
        return -1;
    }
    
    @Override
    public int edit(Rangos_seguro obj) {
        lastQuery = "";
        // The current row is loaded first, which uses a separate connection. If no row matches
        // both keys, or the lookup fails, edit returns -1 without running the UPDATE.
        Rangos_seguro original = find(obj);
        if (original != null){
            Rangos_seguro o = obj;
            PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getRango_inicial());
            pp.setDouble(i++, o.getRango_final());
            pp.setDouble(i++, o.getPorcentajeseguro());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getIdrango());
            pp.setInt(i++, o.getIdseguro());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // For any non-negative row count, lastQuery is replaced by getShortUpdate's text,
            // which lists only the changed columns and is empty when nothing differs.
            if (key >= 0){
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        return -1;
    }
    
    @Override
    public int remove(Rangos_seguro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango());
            pp.setInt(i++, o.getIdseguro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted: 0 when no row has both keys, 1 for a match, and
            // -1 on a logged SQL error.
            key = ps.executeUpdate();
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
    
    @Override
    public Rangos_seguro find(Rangos_seguro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango());
            pp.setInt(i++, o.getIdseguro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A fresh entity is built from the found row. The argument object is only read for its
            // two keys and is never changed.
            if (rs.next())
                o = getEntityFromRS(rs);
            else
                return null;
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
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database. An SQL failure
        // returns null instead, so callers must handle both outcomes.
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three query shapes. A null cb runs the join SQL unfiltered. A non-empty
            // values list adds " WHERE " before the prepared criteria. A null or empty list
            // appends the criteria text directly, so that text must then stand on its own.
            if (cb == null)
                ps= conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so they must match the order of
                    // the ? markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a new iterator over the join list, starting index 1 and a null
                // current join. getMapFromRS therefore takes the first join's alias for this table
                // and walks the remaining joins itself.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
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
    
    @Override
    public List<Rangos_seguro> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rangos_seguro o = null;
        List<Rangos_seguro> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the same three-way choice as the join variant, with SELECT * on this table as
            // the base. A null cb lists every row, which is how findAll works.
            if (cb == null)
                ps= conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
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
    
    @Override
    public List<Rangos_seguro> findAll() {
        // Passing null takes the unfiltered branch of findBy, returning all rows, or null on an
        // SQL error.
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
            // query is the base SELECT, normally GET_COUNT. The WHERE handling matches findBy, so
            // a CriteriaBuilder can be reused across counting and listing.
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query +  " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query +  cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            // The count is the first column of the first row. If no row comes back, the result
            // stays 0.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 tells a failed count apart from a real 0.
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) statement. getCount() below passes null to count
        // every row.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock rather than the JVM's. This method leaves
            // lastQuery untouched and logs the literal SQL on error.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next())
                o = rs.getTimestamp(1);
            else
                return null;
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
     * Maps the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(). find and findBy use it, and a null result set yields null.
     */
    @Override
    public Rangos_seguro getEntityFromRS(ResultSet rs) throws SQLException {
        Rangos_seguro o = null;
        if (rs != null){
            o = new Rangos_seguro();
            o.setIdrango(rs.getInt("idrango"));
            o.setIdseguro(rs.getInt("idseguro"));
            o.setRango_inicial(rs.getDouble("rango_inicial"));
            o.setRango_final(rs.getDouble("rango_final"));
            o.setPorcentajeseguro(rs.getDouble("porcentajeseguro"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else
            return null;
    }
    
    /**
     * Reads this table's eight columns as alias.column, taking the alias from actual or else from
     * the next join. If more joins remain, it asks that join's DAO to map the same row first and
     * then adds its own model under its alias. The last DAO in the chain creates the empty
     * ModelMap. index advances from its starting value by eight, for example from 1 to 9, and is
     * handed on, while the reads here use labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rangos_seguro o = null;
        Join j;
        if (rs != null && join != null){
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else{
                if (join.hasNext()){
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Rangos_seguro();
            o.setIdrango(rs.getInt(alias + "."+"idrango"));
            index++;
            o.setIdseguro(rs.getInt(alias + "."+"idseguro"));
            index++;
            o.setRango_inicial(rs.getDouble(alias + "."+"rango_inicial"));
            index++;
            o.setRango_final(rs.getDouble(alias + "."+"rango_final"));
            index++;
            o.setPorcentajeseguro(rs.getDouble(alias + "."+"porcentajeseguro"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "."+"idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "."+"fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "."+"horamod"));
            index++;
            // The same iterator is shared down the chain, so each DAO consumes exactly one join. A
            // join with no DAO class stops the mapping with a RuntimeException.
            if (join.hasNext()){
                j = join.next();
                if (j.getDao() != null){
                    // The DAO class stored in the Join is resolved through the application's Guice
                    // injector and called through the raw GenericDao type.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            } else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
            return mc;
        } else
            return null;
    }
    
    /**
     * Builds, only as log text, an UPDATE that lists just the columns whose values differ. It is
     * not executed. Called from edit, the two key checks never fire, because find returned the row
     * with those same keys. Doubles and ints are compared exactly with !=.
     */
    private String getShortUpdate(Rangos_seguro before, Rangos_seguro after) throws SQLException{
        java.util.ArrayList<Object> lista = new java.util.ArrayList<>();
        String temp = "UPDATE clientes.rangos_seguro SET ";
        if(before.getIdrango() != after.getIdrango()){
            temp += "idrango = ?, ";
            lista.add(after.getIdrango());
        }
        if(before.getIdseguro() != after.getIdseguro()){
            temp += "idseguro = ?, ";
            lista.add(after.getIdseguro());
        }
        if(before.getRango_inicial() != after.getRango_inicial()){
            temp += "rango_inicial = ?, ";
            lista.add(after.getRango_inicial());
        }
        if(before.getRango_final() != after.getRango_final()){
            temp += "rango_final = ?, ";
            lista.add(after.getRango_final());
        }
        if(before.getPorcentajeseguro() != after.getPorcentajeseguro()){
            temp += "porcentajeseguro = ?, ";
            lista.add(after.getPorcentajeseguro());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that is unequal, including a new value of
        // null. The else-if covers a null old value with a non-null new one. Both null counts as
        // unchanged.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // Example: only rango_final changes from 100.0 to 150.0. The ", " is trimmed, giving
        // "UPDATE clientes.rangos_seguro SET rango_final = ? WHERE idrango = ? AND idseguro = ?"
        // with values 150.0 and then the two keys.
        if (!temp.equals("UPDATE clientes.rangos_seguro SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrango = ? AND idseguro = ?";
            // The key values are appended last so they line up with the two WHERE placeholders
            // after the SET values.
            lista.add(after.getIdrango());
        lista.add(after.getIdseguro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, and edit stores it as lastQuery.
        return "";
    }
}
