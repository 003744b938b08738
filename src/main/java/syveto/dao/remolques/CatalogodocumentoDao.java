/*
 * Reads and writes rows of the remolques.catalogodocumento table as Catalogodocumento objects over
 * JDBC. Each method that runs SQL opens its own connection through persistencia for the injected
 * server name, binds values positionally and closes the result set, statement and connection in
 * finally. Most of them first clear lastQuery and then store the SQL text rendered with its
 * values, so a caught error is logged with that text. Errors are not rethrown; callers get -1 or
 * null instead. Join queries build one ModelMap per row by chaining getMapFromRS through the DAO
 * of each join in order.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Catalogodocumento;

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

public class CatalogodocumentoDao implements GenericDao<Catalogodocumento>{
    
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call; it comes from the injector
     * binding named Server13.
     */
    protected String server;
    /**
     * Shared by all methods of one instance: each operation overwrites it, so it only describes
     * the most recent call made through this object.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.catalogodocumento";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.catalogodocumento";
    private static final String FIND_BY_ID = "SELECT * FROM remolques.catalogodocumento WHERE iddocumento = ? ";
    /**
     * The leading null lets the database assign iddocumento. The six placeholders rely on the
     * table's column order, and create binds them as nombre, estatus, idtipounidad, idpersonal,
     * fecha, hora.
     */
    private static final String INSERT = "INSERT INTO remolques.catalogodocumento VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.catalogodocumento WHERE iddocumento = ? ";
    /**
     * Seven placeholders, with the key last. getShortUpdate cuts this text after " SET " to get
     * its prefix, so that marker must stay in the string.
     */
    private static final String UPDATE = "UPDATE remolques.catalogodocumento SET nombre = ?, estatus = ?, idtipounidad = ?, idpersonal = ?, fecha = ?, hora = ? WHERE iddocumento = ?";
    
    @Inject
    public CatalogodocumentoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Catalogodocumento o) {
        lastQuery = ""; //Clean LastQuery
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date values are rewrapped as java.sql.Date and java.sql.Time by
            // millisecond value. A null field is passed on as null instead of being wrapped.
            pp.setDate(i++, (o.getFecha() != null?new Date(o.getFecha().getTime()):null));
            pp.setTime(i++, (o.getHora() != null? new Time(o.getHora().getTime()):null));

            // Set before execution so that the catch block can log the statement with its actual
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(CatalogodocumentoDao.INSERT, pp.getParamLIst());
            // executeUpdate yields the affected row count, not a key. It is returned only when the
            // driver reports no generated key: a generated key of 15 returns 15, otherwise 1 is
            // returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                return rs.getLong(1);
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks any SQL failure. It cannot be confused with a generated key or a row count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Catalogodocumento obj) {
        lastQuery = ""; //Clean LastQuery
        // Loads the stored row by iddocumento first. If no row is found, or find fails, no UPDATE
        // runs and the result is -1. find also rewrites lastQuery, which the lines below then
        // replace.
        Catalogodocumento original = find(obj);
        if(original!=null) {
            Catalogodocumento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha() != null?new Date(o.getFecha().getTime()):null));
                pp.setTime(i++, (o.getHora() != null? new Time(o.getHora().getTime()):null));
                pp.setInt(i++, o.getIddocumento());

                lastQuery = DBUtils.getQueryFromprepareStatement(CatalogodocumentoDao.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // On success the full UPDATE text is replaced by one that lists only the changed
                // columns. That text is empty when the object matches the stored row.
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);

                // The row count can be 0 if the row disappeared between find and this update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Catalogodocumento o) {
        lastQuery = ""; //Clean LastQuery
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the key is bound; the other fields of o are ignored. The result is the number
            // of rows deleted, 0 when the id does not exist.
            pp.setInt(i++, o.getIddocumento());

            lastQuery = DBUtils.getQueryFromprepareStatement(CatalogodocumentoDao.DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override 
    public Catalogodocumento find(Catalogodocumento o) {
        lastQuery = ""; //Clean LastQuery
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIddocumento());

            lastQuery = DBUtils.getQueryFromprepareStatement(CatalogodocumentoDao.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An absent row and an SQL error both yield null. The returned object is newly built
            // from the row, not the argument.
            if(!rs.next())
                return null;

            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if (jb == null)
            return new ArrayList<>();
        
        lastQuery = ""; //Clean LastQuery
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // Three SQL forms are possible. Without criteria the join SQL runs as is. With a
            // non-empty values list " WHERE " is inserted, so criteria "iddocumento = ?" with
            // values [5] become "... WHERE iddocumento = ?". Otherwise the criteria text is
            // appended directly and must carry its own leading space and keyword.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            
            int i = 1;
            if(cb!=null) {
                // Values are bound in list order starting at parameter 1. They must line up with
                // the placeholders in getPreparedCriteria.
                if(cb.getValuesList()!=null) {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else 
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            } else 
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                // Each row gets a fresh iterator and starts at index 1, so the first join supplies
                // the alias for this entity and the later joins map the rest of the row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            
            return list;
            
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals failure, while an empty list means the query ran and matched nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Catalogodocumento> findBy(CriteriaBuilder cb) {
        lastQuery = ""; //Clean LastQuery
        Catalogodocumento o = null;
        List<Catalogodocumento> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // Same criteria rules as the join variant, applied to a plain SELECT * on this table.
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(CatalogodocumentoDao.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else 
                    lastQuery = CatalogodocumentoDao.FIND_BY_BASE+cb.getPreparedCriteria();
            } else 
                lastQuery = CatalogodocumentoDao.FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            
            return list;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogodocumento> findAll() { return findBy(null); }
    
    @Override 
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = ""; //Clean LastQuery
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else 
                    lastQuery = query+cb.getPreparedCriteria();
            } else 
                lastQuery = query;
            
            rs = ps.executeQuery();
            
            if(rs.next())
                rows = rs.getInt(1);
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) { return getCount(cb, GET_COUNT); }

    @Override
    public int getCount() { return getCount(null); }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Takes the time from the database clock rather than the JVM. This method leaves
            // lastQuery untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override 
    public Catalogodocumento getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogodocumento o = null;
        // Reads whatever row the cursor is on, so the caller must have called next() first.
        // Columns are read by label, and SQL NULL in an int column becomes 0 under JDBC getInt.
        if (rs != null) {
        
            o = new Catalogodocumento();
            o.setIddocumento(rs.getInt("iddocumento"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        
        return null;
    }

    @Override @SuppressWarnings("unchecked")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogodocumento o = null;
        // In a chain the alias comes from the join handed in by the previous DAO. At the start of
        // a chain it comes from the first join in the iterator, which advances it.
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
        
        o = new Catalogodocumento();
        // Columns are read by "alias.column" labels, so the join SQL must expose them under those
        // names. index counts the seven columns consumed: a call with 1 passes 8 to the next DAO.
        o.setIddocumento(rs.getInt(alias+".iddocumento"));index++;
        o.setNombre(rs.getString(alias+".nombre"));index++;
        o.setEstatus(rs.getInt(alias+".estatus"));index++;
        o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));index++;
        o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
        o.setFecha(rs.getDate(alias+".fecha"));index++;
        o.setHora(rs.getTime(alias+".hora"));index++;
        // The following join's DAO class is resolved through the Guice injector and continues on
        // the same row and iterator. The last DAO in the chain creates the map, and each level
        // adds its model on the way back, keyed by its alias.
        if(join.hasNext()){
            Join j = join.next();
            if (j.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        }
        return  mc;
    }
    
    /**
     * Builds an UPDATE listing only the columns whose values differ, rendered with the new values
     * for logging. Example: estatus 1 to 2 on id 7 gives "UPDATE remolques.catalogodocumento SET
     * estatus = ? WHERE iddocumento = ?" filled with [2, 7]. If nothing differs, it returns "".
     */
    private String getShortUpdate(Catalogodocumento before, Catalogodocumento after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = CatalogodocumentoDao.UPDATE;
        // Adding 5 keeps " SET " itself, leaving "UPDATE remolques.catalogodocumento SET ".
        temp = temp.substring(0, temp.indexOf(" SET ")+5);// Minimo, solo el update set
        if(before.getIddocumento()!=after.getIddocumento()){
            temp += "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus()!=after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdtipounidad()!=after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a stored date that differs from the new one or was cleared. The
        // second catches a date set where none was stored. Both null counts as unchanged.
        if(((before.getFecha()!=null)&&(!before.getFecha().equals(after.getFecha())))){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha()!=after.getFecha())&&((before.getFecha()==null)||(after.getFecha()==null))){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to hora.
        if(((before.getHora()!=null)&&(!before.getHora().equals(after.getHora())))){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ((before.getHora()!=after.getHora())&&((before.getHora()==null)||(after.getHora()==null))){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
            
        // If the text still equals the bare prefix, no column changed.
        if(!temp.equals(CatalogodocumentoDao.UPDATE.substring(0, CatalogodocumentoDao.UPDATE.indexOf(" SET ")+5))) { // Si tiene parametros (mas que solo update set)
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddocumento = ?";
            // The key goes last to match the final placeholder.
            lista.add(after.getIddocumento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
