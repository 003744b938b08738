/*
 * Reads and writes rows of the personal.interesprestamoatraso table over JDBC and maps them to
 * Interesprestamoatraso objects or, through joins, to ModelMap entries. Each data method opens its
 * own connection through persistencia using the injected server name, binds parameters in column
 * order, stores the rendered SQL in lastQuery before executing, and closes the result set,
 * statement and connection in finally. SQL failures are logged together with lastQuery and turned
 * into sentinel results, -1 for counts and keys or null for entities and lists. edit calls find
 * first to load the stored row, and after the update it replaces lastQuery with an UPDATE naming
 * only the changed columns. getMapFromRS fills one ModelMap per result row by handing the same
 * Join iterator from DAO to DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Interesprestamoatraso;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is instance state rewritten by almost every call, so getLastQuery only reflects the
 * most recent operation made through this instance.
 */
public class InteresprestamoatrasoDao  implements GenericDao<Interesprestamoatraso> {

    protected Persistencia persistencia;

    /**
     * Name handed to persistencia.connect on every call; it comes from the "Server13" named
     * binding.
     */
    protected String server;
    
    /**
     * Holds the last statement with its parameter values written in, or after a successful edit
     * the short diff UPDATE, which is "" when no column changed.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create sends INSERT_IGNORE instead of INSERT; the constructor and setIGNORE are
     * the only places that assign it.
     */
    protected boolean IGNORE = false;
    
    /**
     * Base for getCount(cb); criteria text is appended after it exactly as in the find queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.interesprestamoatraso";

    /**
     * SQL para encontrar por modelo.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.interesprestamoatraso";
    /**
     * SQL para encontrar por ID.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idinteresprestamoatraso = ? ";
    /**
     * SQL para insertar.
     */
    private static final String INSERT = "INSERT INTO personal.interesprestamoatraso VALUES (null,?,?,?,?,?,?,?,?)";
    
    /**
     * Same eight placeholders as INSERT; the leading null fills the id column, whose value create
     * reads back with getGeneratedKeys.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.interesprestamoatraso VALUES (null,?,?,?,?,?,?,?,?)";
    /**
     * SQL para borrar.
     */
    private static final String DELETE = "DELETE FROM personal.interesprestamoatraso WHERE idinteresprestamoatraso = ? ";

    /**
     * The eight data columns come first and the id last for the WHERE, and edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE personal.interesprestamoatraso SET idprestamo = ?, importeabonocapital = ?, importeabonointeres = ?, importeatrasocapital = ?, importeatrasointeres = ?, fechaatraso = ?, fechapago = ?, estatus = ? WHERE idinteresprestamoatraso = ?";
    /**
     * Instancia el objeto con la de persistencia.
     *
     * @param persistencia
     */
    @Inject
    public InteresprestamoatrasoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }
    
    /**
     * Meant to be read right after a call, because the next call on this instance resets the value
     * to "" first.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Interesprestamoatraso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE,
                    Statement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT,
                        Statement.RETURN_GENERATED_KEYS);
            }

            // JDBC indexes start at 1, and i++ ties each value to the next placeholder, so the
            // setter order must match the table's column order after the id.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                  pp.setInt(i++,o.getIdprestamo());
		  pp.setDouble(i++,o.getImporteabonocapital());
		  pp.setDouble(i++,o.getImporteabonointeres());
		  pp.setDouble(i++,o.getImporteatrasocapital());
		  pp.setDouble(i++,o.getImporteatrasointeres());
		  // java.util.Date values are rebuilt as java.sql.Date from their millisecond time; a null
		  // date is bound as SQL NULL instead of failing on getTime.
		  pp.setDate(i++,o.getFechaatraso() != null ? new Date(o.getFechaatraso().getTime()):null );
		  pp.setDate(i++,o.getFechapago() != null ? new Date(o.getFechapago().getTime()):null );
		  pp.setInt(i++,o.getEstatus());

            // The statement text is rendered before execution so that a failure log still shows
            // what was sent.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Starts as the row count; if the generated-keys result set is empty, that count, for
            // example 0 when INSERT IGNORE skips a row, is what the caller receives.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    @Override
    public int edit(Interesprestamoatraso obj) {
        lastQuery = "";
        // The stored row is needed afterwards by getShortUpdate to work out which columns actually
        // changed.
        Interesprestamoatraso original = find(obj);
        if (original == null) {
            return -1;
        }
        Interesprestamoatraso o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
	      	  pp.setInt(i++,o.getIdprestamo());
		  pp.setDouble(i++,o.getImporteabonocapital());
		  pp.setDouble(i++,o.getImporteabonointeres());
		  pp.setDouble(i++,o.getImporteatrasocapital());
		  pp.setDouble(i++,o.getImporteatrasointeres());
		  pp.setDate(i++,o.getFechaatraso() != null ? new Date(o.getFechaatraso().getTime()):null );
		  pp.setDate(i++,o.getFechapago() != null ? new Date(o.getFechapago().getTime()):null );
		  pp.setInt(i++,o.getEstatus());

		  // The id is bound last because it fills the WHERE placeholder that follows the eight SET
		  // columns.
		  pp.setInt(i++,o.getIdinteresprestamoatraso());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
            int key = ps.executeUpdate();

            // An UPDATE count is never negative, so after every successful execution lastQuery
            // becomes the diff statement instead of the full UPDATE.
            if (key >=0){
                lastQuery = getShortUpdate(original,o);
            }
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int remove(Interesprestamoatraso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            
              PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdinteresprestamoatraso());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Interesprestamoatraso find(Interesprestamoatraso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
             PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdinteresprestamoatraso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigning the parameter changes only the local reference, not the object the
            // caller passed in.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when there are values to bind; with no values the
                // criteria text is appended directly after the join SQL.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    // Values are bound positionally, so a criteria rendering to "idprestamo = ?"
                    // with values [5] runs the join SQL plus " WHERE idprestamo = ?" with 5 at
                    // index 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row so that every row walks the join list
                // from its first entry; the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Interesprestamoatraso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Interesprestamoatraso o = null;
        List<Interesprestamoatraso> list = new ArrayList<Interesprestamoatraso>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                // Same rule as the join variant: WHERE is added only when there are values to
                // bind, so criteria without values must carry their own leading text.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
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
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Interesprestamoatraso> findAll() {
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Obtiene el numero de registros por criteria.
     * @param cb
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
   }

    /**
     * Obtiene el numero de registros.
     *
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if (!rs.next()) {
                    return null;
                }
                java.util.Date o = rs.getTimestamp(1);
                return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    @Override
    public Interesprestamoatraso getEntityFromRS(ResultSet rs) throws SQLException {
        Interesprestamoatraso o = null;
        if (rs != null) {
            o = new Interesprestamoatraso();
            	  o.setIdinteresprestamoatraso(rs.getInt("idinteresprestamoatraso"));
		  o.setIdprestamo(rs.getInt("idprestamo"));
		  o.setImporteabonocapital(rs.getDouble("importeabonocapital"));
		  o.setImporteabonointeres(rs.getDouble("importeabonointeres"));
		  o.setImporteatrasocapital(rs.getDouble("importeatrasocapital"));
		  o.setImporteatrasointeres(rs.getDouble("importeatrasointeres"));
		  o.setFechaatraso(rs.getDate("fechaatraso"));
		  o.setFechapago(rs.getDate("fechapago"));
		  o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Interesprestamoatraso o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null and the alias comes from the iterator's next Join;
            // recursive calls receive the Join that the previous DAO already took.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Interesprestamoatraso();
            	  // Columns are read by labels of the form alias.column, so the join SQL must
            	  // expose them under those labels.
            	  o.setIdinteresprestamoatraso(rs.getInt(alias + ".idinteresprestamoatraso"));
                 // index grows by one for each of the nine columns; it is not used for reading
                 // here but is passed to the next DAO, so with a start of 1 that DAO receives 10.
                 index++;
		  o.setIdprestamo(rs.getInt(alias + ".idprestamo"));
                 index++;
		  o.setImporteabonocapital(rs.getDouble(alias + ".importeabonocapital"));
                 index++;
		  o.setImporteabonointeres(rs.getDouble(alias + ".importeabonointeres"));
                 index++;
		  o.setImporteatrasocapital(rs.getDouble(alias + ".importeatrasocapital"));
                 index++;
		  o.setImporteatrasointeres(rs.getDouble(alias + ".importeatrasointeres"));
                 index++;
		  o.setFechaatraso(rs.getDate(alias + ".fechaatraso"));
                 index++;
		  o.setFechapago(rs.getDate(alias + ".fechapago"));
                 index++;
		  o.setEstatus(rs.getInt(alias + ".estatus"));
                 index++;
            // With joins a and b, the call for a reads a.*, asks the injector for b's DAO, which
            // reads b.* and creates the map because no join remains, and then a's model is added
            // to that map.
            if(join.hasNext()){
                GenericDao dao;
                Join j = join.next();
                if(j.getDao() != null){
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                   // A join without a DAO class stops the whole mapping; findBy(cb, jb) catches
                   // this and returns null.
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
                }
                
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            // The model is added after the recursive call returns, so the map collects entries
            // from the last join back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Lists only the columns whose values differ; numbers are compared exactly with != and dates
     * with equals plus a null check.
     */
    private String getShortUpdate(Interesprestamoatraso before, Interesprestamoatraso after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.interesprestamoatraso SET ";
        

        if( before.getIdinteresprestamoatraso() != after.getIdinteresprestamoatraso()){
                    temp +="idinteresprestamoatraso = ?, ";
                    lista.add(after.getIdinteresprestamoatraso());
                }
        		   if( before.getIdprestamo() != after.getIdprestamo()){
                    temp +="idprestamo = ?, ";
                    lista.add(after.getIdprestamo());
                }
		   if( before.getImporteabonocapital() != after.getImporteabonocapital()){
                    temp +="importeabonocapital = ?, ";
                    lista.add(after.getImporteabonocapital());
                }
		   if( before.getImporteabonointeres() != after.getImporteabonointeres()){
                    temp +="importeabonointeres = ?, ";
                    lista.add(after.getImporteabonointeres());
                }
		   if( before.getImporteatrasocapital() != after.getImporteatrasocapital()){
                    temp +="importeatrasocapital = ?, ";
                    lista.add(after.getImporteatrasocapital());
                }
		   if( before.getImporteatrasointeres() != after.getImporteatrasointeres()){
                    temp +="importeatrasointeres = ?, ";
                    lista.add(after.getImporteatrasointeres());
                }
		   // The first branch covers a non-null old date that differs; the second covers a null
		   // old date with a non-null new one, while both null matches neither and is skipped.
		   if(before.getFechaatraso() != null && !before.getFechaatraso().equals(after.getFechaatraso())){
                    temp +="fechaatraso = ?, ";
                    lista.add(after.getFechaatraso());
                }else if(before.getFechaatraso() != after.getFechaatraso() && (before.getFechaatraso() == null || after.getFechaatraso() == null)){
                    temp +="fechaatraso = ?, ";
                    lista.add(after.getFechaatraso());
                }
		   if(before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())){
                    temp +="fechapago = ?, ";
                    lista.add(after.getFechapago());
                }else if(before.getFechapago() != after.getFechapago() && (before.getFechapago() == null || after.getFechapago() == null)){
                    temp +="fechapago = ?, ";
                    lista.add(after.getFechapago());
                }
		   if( before.getEstatus() != after.getEstatus()){
                    temp +="estatus = ?, ";
                    lista.add(after.getEstatus());
                }
        
        
        // When at least one column was added, the trailing ", " (two characters) is cut and the id
        // is bound last; changing only estatus from 1 to 2 gives SET estatus = ? WHERE
        // idinteresprestamoatraso = ? with the values [2, id].
        if(!temp.equals("UPDATE personal.interesprestamoatraso SET ")){
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idinteresprestamoatraso = ?";
            lista.add(after.getIdinteresprestamoatraso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
