/*
 * Reads and writes rows of the rutaslogisticas.detbitacora table, where idbitacora together with
 * fechainicio identifies a row and nounidades holds a count. Each query method gets a new
 * connection from Persistencia for the injected server name. It binds its values by position,
 * stores the statement text with the values filled in as lastQuery, and closes the statement,
 * result set and connection in finally. SQL errors are logged and reported as -1 or null rather
 * than thrown. Every call shares one lastQuery field, so only the text of the most recent call
 * survives. edit calls find first and then replaces lastQuery with a summary of what changed. The
 * join variant of findBy builds one ModelMap per row by passing the row along the DAOs named in a
 * JoinBuilder, through getMapFromRS.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Detbitacora;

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

public class DetbitacoraDao implements GenericDao<Detbitacora>{
    
    /**
     * Supplies a connection for each call by server name; no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the name "Server23".
     */
    protected String server;
    /**
     * Statement text of the latest call with its values filled in; most methods reset it to ""
     * first, so a failure before rendering leaves it empty.
     */
    protected String lastQuery="";
    
    /* -- Constructor -------------------------------------------------------------------------- */
    
    @Inject
    public DetbitacoraDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    /* -- Getters y Setters     ---------------------------------------------------------------- */
    
    public String getLastQuery() {
        // Read it right after the call of interest, because any later call on this DAO overwrites
        // it.
        return lastQuery;
    }    
    
    /* -- Querys estáticas       --------------------------------------------------------------- */
    
    private static final String GET_COUNT   = "SELECT COUNT(*) FROM rutaslogisticas.detbitacora";
    /**
     * Criteria text is appended to this, with or without " WHERE ", in findBy(CriteriaBuilder).
     */
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.detbitacora";
    private static final String FIND_BY_ID  = "SELECT * FROM rutaslogisticas.detbitacora " +
            "WHERE idbitacora = ? AND fechainicio = ? ";
    /**
     * Values bind by position in the order idbitacora, fechainicio, nounidades, so that order must
     * match the table's column order.
     */
    private static final String INSERT  = "INSERT INTO rutaslogisticas.detbitacora VALUES (?,?,?)";
    private static final String DELETE  = "DELETE FROM rutaslogisticas.detbitacora " +
            "WHERE idbitacora = ? AND fechainicio = ? ";
    /**
     * Only nounidades is written; the key columns appear only in the WHERE clause, so edit cannot
     * change a row's key.
     */
    private static final String UPDATE  = "UPDATE rutaslogisticas.detbitacora " +
            "SET nounidades = ? WHERE idbitacora = ? AND fechainicio = ?";
    
    /* -- Crear, Actualizar y Eliminar registros -------------------------------------------------*/
    
    @Override
    public long create(Detbitacora o) {
        lastQuery="";
        PreparedStatement ps=null; 
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdbitacora());
            // A null fechainicio is bound as SQL null; otherwise its millisecond time becomes a
            // java.sql.Date.
            pp.setDate(i++, o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().
                    getTime()):null);
            pp.setInt(i++, o.getNounidades());
            // The text is rendered before execution so the log entry carries the statement even
            // when executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so a successful single-row insert
            // yields 1, not a generated key.
            long key=ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
            // -1 keeps a failure apart from any row count, which is never negative.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Updates nounidades only if find locates the row by key, then replaces lastQuery with a
     * statement listing just the changed columns; returns the row count, or -1 when the row is
     * absent or SQL fails.
     */
    @Override
    public int edit(Detbitacora obj) {
        lastQuery="";
        // find opens and closes its own connection, so the read and the update run on separate
        // connections; find also overwrites lastQuery with its SELECT.
        Detbitacora original = find(obj);
        if(original!=null){
            Detbitacora o = obj;
            PreparedStatement ps=null; 
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // Bind order follows UPDATE: the new nounidades first, then the two key values.
                pp.setInt(i++, o.getNounidades());
                pp.setInt(i++, o.getIdbitacora());
                pp.setDate(i++, o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio()
                        .getTime()):null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key=ps.executeUpdate();
                // This holds whenever executeUpdate returns normally, including when 0 rows
                // matched.
                if(key>=0){
                    // Example: original nounidades 4 and obj nounidades 6 with the same key give
                    // lastQuery "UPDATE rutaslogisticas.detbitacora SET nounidades = ? ..."
                    // rendered with 6 and the key; if nothing differs, lastQuery becomes "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached both when no row matches and when find returned null after an SQL error.
        return -1;
    }

    /**
     * Deletes by key and returns the number of rows deleted: 0 when nothing matches, -1 on an SQL
     * error.
     */
    @Override
    public int remove(Detbitacora o) {
        lastQuery="";
        PreparedStatement ps=null; 
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdbitacora());
            pp.setDate(i++, o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().
                    getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key=ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /* -- Obtener un registro -------------------------------------------------------------------*/
    
    @Override
    public Detbitacora find(Detbitacora o) {
        // Uses only the key of the argument and returns a new object built from the row, or null
        // when there is no match or an SQL error occurs.
        lastQuery="";
        PreparedStatement ps=null; 
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdbitacora());
            pp.setDate(i++, o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().
                    getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();    
            // Only the first matching row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }               
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /* -- Obtener una lista de registros --------------------------------------------------------*/

    /**
     * Método find By CriteriaBuilder y JoinBuilder para obtener una lista de ModelMap. Si JoinBuilder 
     * es nulo la lista devuelta estará vacia siempre. Si CriteriaBuilder es nulo el método 
     * funcionará igual que findAll pero devolviendo un ModelMap.
     * 
     * @param cb CriteriaBuilder con las condiciones de consulta.
     * @return List con ModelMap que tienen un objeto de las clases solicitadas en el JoinBuilder.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list before any connection is opened, and lastQuery
        // keeps its previous value.
        if(jb==null)
            return new ArrayList<ModelMap>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null; 
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            // Values present: the join SQL is followed by " WHERE " and the criteria. No values:
            // the criteria text is appended directly, so it must bring its own leading space and
            // keywords, such as an ORDER clause. Example: values [5] with criteria "x = ?" gives
            // "<join SQL> WHERE x = ?".
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        // Values bind from position 1 in list order, so they must match the order
                        // of the ? marks in the criteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+
                        cb.getPreparedCriteria() ,cb.getValuesList());
                } else 
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            } else 
                lastQuery = jb.toString();
            rs=ps.executeQuery();
            while(rs.next()){
                // A fresh iterator over the join list is passed for each row, so every row starts
                // again at the first join's alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }               
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
            // null marks a failure, while an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtener lista de registros ejecutando el critero en parametro
     * 
     * @param cb objeto con los parametros de consulta (WHERE, ORDER, LIMIT, ETC)
     * @return lista con los registros de la consulta
     */
    
    @Override
    public List<Detbitacora> findBy(CriteriaBuilder cb) {
        // Same WHERE rules as the join variant, applied to FIND_BY_BASE, with each row mapped by
        // plain column names.
        lastQuery="";
        Detbitacora o=null;
        List<Detbitacora> list=new ArrayList<>();
        PreparedStatement ps=null; 
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+
                        cb.getPreparedCriteria() ,cb.getValuesList());
                } else 
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            } else 
                lastQuery = FIND_BY_BASE;
            rs=ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }               
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtener lista de todos los registros  
     * 
     * @return lista con los registros de la consulta
     */
    @Override
    public List<Detbitacora> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered.
        return findBy(null);
    }
    
    /* -- Utilerias -----------------------------------------------------------------------------*/
    
    /**
     * Método que obtiene el numero de registros de una consulta la cual pude o no tener filtros.
     * basado en un CriteriaBuilder
     * @param cb CriteriaBuilder con los parametros de filtrado a evaluar
     * @param query la query base para pedir el conteo
     * @return El numero de registros extraidos de la consulta.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be a complete SELECT whose first column holds the count. Returns that value
        // from the first row, 0 when no row comes back, and -1 on an SQL error.
        lastQuery="";
        PreparedStatement ps=null; 
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+
                        cb.getPreparedCriteria() ,cb.getValuesList());
                } else 
                    lastQuery = query+cb.getPreparedCriteria();
            } else 
                lastQuery = query;
            rs=ps.executeQuery();
            if(rs.next())
                rows=rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts detbitacora rows that match cb, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // Counts every row, because null criteria adds nothing to GET_COUNT.
        return getCount(null);
    }
    
    /**
     * Obtener la fecha actual de la base de datos.
     * @return la fecha del servidor de la base de datos
     */
    
    @Override
    public java.util.Date getCurrentDate() {
        // Gives the database clock, not the JVM clock, as a Timestamp, which is a java.util.Date.
        // lastQuery is not touched; only the log entry carries the query.
        PreparedStatement ps=null; 
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        String query="SELECT CURRENT_TIMESTAMP";
        try{
            ps = conn.prepareStatement(query);
            rs=ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
  
    // Utilerias
        
    @Override
    public Detbitacora getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by unqualified column names, so the caller must already have moved
        // rs with next(); a null rs gives null.
        Detbitacora o=null;
        if(rs!=null){
            o = new Detbitacora();
            o.setIdbitacora(rs.getInt("idbitacora"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setNounidades(rs.getInt("nounidades"));
            return o;
        }
        return null;
    }

    /**
     * One link of the join chain. It reads this entity's columns under "alias.column" labels. If
     * another Join follows, it hands the same row and iterator to that Join's DAO. It then adds
     * its own model to the map that comes back. Maps are therefore built at the last join and
     * filled back toward the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Detbitacora o=null;        
        if(rs!=null && join != null){
            String alias = null;
            // A preceding DAO passes the Join it took from the iterator as actual; on the first
            // call actual is null, so this link takes the first Join itself.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detbitacora();
            o.setIdbitacora(rs.getInt(alias+".idbitacora"));
            // index counts the columns consumed and is passed on, although the columns here are
            // read by label, not by index.
            index++;
            o.setFechainicio(rs.getDate(alias+".fechainicio"));
            index++;
            o.setNounidades(rs.getInt(alias+".nounidades"));
            index++;

            if(join.hasNext()){
                Join j = join.next();
                // Each following Join must name a DAO class; otherwise the RuntimeException ends
                // the whole findBy call with null.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, "
                        + "verificar JoinBuilder.");
                }
                // The next DAO is resolved through the injector again for every row.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link creates the empty map that every earlier link adds to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds statement text for logging only; it is never executed. It sets only the columns that
     * differ between before and after, and returns "" when none differ.
     */
    private String getShortUpdate(Detbitacora before, Detbitacora after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.detbitacora SET ";
        if(before.getIdbitacora()!= after.getIdbitacora()){
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The second covers a null before with a non-null after. Two nulls count as
        // unchanged.
        if(before.getFechainicio() != null && !before.getFechainicio().equals(after.
                getFechainicio())){
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if(before.getFechainicio()!= after.getFechainicio() && (before.getFechainicio() == 
                null || after.getFechainicio() == null)){
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if(before.getNounidades()!= after.getNounidades()){
            temp += "nounidades = ?, ";
            lista.add(after.getNounidades());
        }

        // An unchanged prefix means no column was added.
        if(!temp.equals("UPDATE rutaslogisticas.detbitacora SET ")){
            // Drops the trailing ", " left by the last column added.
            temp =temp.substring(0, temp.length()-2);
            temp+=" WHERE idbitacora = ? AND fechainicio = ?";
            // The WHERE values come from after, matching the key edit bound in its UPDATE.
            lista.add(after.getIdbitacora());
            lista.add(after.getFechainicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
