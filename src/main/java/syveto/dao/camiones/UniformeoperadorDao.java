/*
 * Maps rows of the camiones.uniformeoperador table to Uniformeoperador objects and back, with each
 * method opening its own connection from Persistencia for the injected server name and closing it
 * before returning. Single-row operations bind parameters through PreparedParams, keyed on
 * idoperador. List and count queries take an optional CriteriaBuilder whose criteria text and
 * values are appended to a base query. Joined queries walk a JoinBuilder's join list and let each
 * joined DAO add its own model to a shared ModelMap. Every call resets lastQuery and then records
 * the SQL it ran, and errors are logged and turned into -1 or null rather than thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Uniformeoperador;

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
import java.util.Objects;
import java.util.logging.Level;

/**
*
* Esta clase contiene el código para interactuar con la tabla UNIFORMEOPERADOR del esquema camiones.
*
*/
public class UniformeoperadorDao implements GenericDao<Uniformeoperador>
{                                                                                    
    /**
     * Source of connections; every method asks it for a fresh connection and closes it in its
     * finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server13" and passed to persistencia.connect on each
     * call.
     */
    protected String server;
    /**
     * Text of the most recent statement built by this instance, with parameter values filled in by
     * DBUtils; each data method overwrites it, and getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

 	/**
 	 * Base for getCount; criteria from a CriteriaBuilder are appended to it exactly as they are in
 	 * findBy.
 	 */
 	private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.uniformeoperador";
	private final static String FIND_BY_BASE = "SELECT * FROM camiones.uniformeoperador";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.uniformeoperador WHERE idoperador = ? ";
    /**
     * Seven positional placeholders and no column list, so values bind in table column order;
     * create binds idoperador, monto, abono, entregado, idvale, fecha, hora in that sequence.
     */
    private final static String INSERT = "INSERT INTO camiones.uniformeoperador VALUES (?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.uniformeoperador WHERE idoperador = ? ";
    /**
     * Six SET placeholders followed by the key; edit must bind idoperador last, as the seventh
     * parameter.
     */
    private final static String UPDATE = "UPDATE camiones.uniformeoperador SET monto = ?, abono = ?, entregado = ?, idvale = ?, fecha = ?, hora = ? WHERE idoperador = ?";

    /**
     * Constructor principal encargado de la inyección de dependencias. Recibe
     * una referencia al objeto Persistencia que es el que se conecta al motor de
     * base de datos, y el nombre del servidor.
     * @param persistencia
     * @param server
     */
    @Inject
    public UniformeoperadorDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the last call on this instance; after edit it holds the shorter
     * changed-columns form from getShortUpdate.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea un nuevo objeto en la tabla UNIFORMEOPERADOR.
     * @param o
     * @return
     */  
     @Override
     public long create(Uniformeoperador o) 
     {
        // Reset first so that, if binding fails, the log does not show the statement from an
        // earlier call.
        lastQuery="";      
        int key = -1;       
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setDouble(i++, o.getMonto());
            pp.setDouble(i++, o.getAbono());
            pp.setInt(i++, o.getEntregado());
            pp.setString(i++, o.getIdvale());
            // java.sql.Date and Time are rebuilt from the epoch millis of fecha and hora, and a
            // null field stays null for the column.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            // Built before execution so the logged query shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());             
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert normally yields 1.
            key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            // -1 signals failure, unlike a row count of 0, which means the statement ran but
            // inserted nothing.
            return -1;
        } 
        finally {
            DBUtils.close(rs);        
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Modifica un objeto existente en la tabla UNIFORMEOPERADOR.
     * Las búsquedas las hace con base en la llave primaria.
     * @param o
     * @return
     */   
    @Override
    public int edit(Uniformeoperador o) 
    {
        lastQuery="";
        // Overwritten by executeUpdate before it is returned; the initial 1 is never returned.
        int key = 1;
        // Loads the stored row with the same idoperador, both to check that it exists (-1 if not)
        // and to diff against it afterwards.
        Uniformeoperador original = find(o);
        if(original == null)
            return -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getMonto());
            pp.setDouble(i++, o.getAbono());
            pp.setInt(i++, o.getEntregado());
            pp.setString(i++, o.getIdvale());
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            // The key goes last to match UPDATE's WHERE clause, so edit cannot change idoperador
            // itself.
            pp.setInt(i++, o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // After a successful update the full statement is replaced by one listing only changed
            // columns; if nothing changed, getShortUpdate returns "" and lastQuery ends up empty.
            if(key >= 0)
                lastQuery=getShortUpdate(original,o);
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } 
        finally {
            DBUtils.close(rs);        
            DBUtils.close(ps);            
            DBUtils.close(conn);
        }
    }     
     
    /**
     * Elimina un objeto existente en la tabla UNIFORMEOPERADOR.
     * Las búsquedas las hace con base en la llave primaria
     * @param o
     * @return
     */     
    @Override
    public int remove(Uniformeoperador o) 
    {
        lastQuery="";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Row count of the delete: 0 when no row had this idoperador, 1 when the row was
            // removed.
            key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } 
        finally {
            DBUtils.close(rs);        
            DBUtils.close(ps);            
            DBUtils.close(conn);
        }
    }
     
    /**
     * Busca un objeto existente en la tabla UNIFORMEOPERADOR. Este método
     * recibe como parámetro el mismo objeto que se quiere buscar, además ese
     * objeto es retornado como el objeto encontrado.
     * Las búsquedas las hace con base en la llave primaria.
     * @param o
     * @return
     */     
    @Override
    public Uniformeoperador find(Uniformeoperador o) 
    {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idoperador is read from the argument; the other fields play no part in the
            // lookup.
            pp.setInt(i++, o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());                                
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            // Replaces the local reference with a new object built from the row, so the caller's
            // argument is not filled in; callers must use the return value.
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            // null covers both "no such row" and a database error, so callers cannot tell them
            // apart from the return value.
            return null;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
    }

   /**
    * Busca y arma un listado de todos los objetos UNIFORMEOPERADOR que se encuentran en
    * la base de datos haciendo join con las tablas necesarias.
    * @param cb
    * @param jb
    * @return
    */    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null JoinBuilder gives an empty list without opening a connection.
        if(jb == null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With bound values the criteria become a WHERE clause; with none, the criteria text
            // is appended directly, so it must carry its own leading keyword or space.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!= null) {
                    // Values bind in list order, starting at parameter 1, to the ? marks in
                    // getPreparedCriteria.
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator over the join list, so every row is decoded
                // through the full join chain from the first Join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            // Failure returns null, while a query that matches nothing returns an empty list.
            return null;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca y arma un listado de todos los objetos UNIFORMEOPERADOR que se encuentran en
     * la base de datos. Realiza una busqueda con una cláusula WHERE.
     * @param cb
     * @return
     */
    @Override
    public List<Uniformeoperador> findBy(CriteriaBuilder cb)
    {
        lastQuery="";
        Uniformeoperador o = null;
        List<Uniformeoperador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {        
            // Same three-way branch as the join variant: no criteria gives the bare SELECT, bound
            // values give a WHERE clause, and otherwise the criteria text is appended as is.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!= null) {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;            
            rs = ps.executeQuery();
            while(rs.next()) {
                // Reads the row at the cursor that rs.next() just advanced to; getEntityFromRS
                // itself never moves the cursor.
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca y arma un listado de todos los objetos UNIFORMEOPERADOR que se encuentran en
     * la base de datos. Sin clausula WHERE
     * @return 
     */
    @Override
    public List<Uniformeoperador> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE unchanged, returning every row.
        return findBy(null);
    }

    /**
     * Este método regresa el numero de registros existentes en la tabla UNIFORMEOPERADOR. 
     * La query que ejecuta se debe pasar como parámetro.
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!= null) {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else 
                lastQuery = query;
                
            rs = ps.executeQuery();      
            // An empty result leaves rows at 0; -1 from the catch block is the only error value.
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Este método regresa el numero de registros existentes en la tabla UNIFORMEOPERADOR. 
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows matching cb against the whole table, for example "SELECT COUNT(*) FROM
        // camiones.uniformeoperador WHERE ..." when cb has values.
        return getCount(cb,GET_COUNT);
    }

    /**
     * Este método regresa el numero de registros existentes en la tabla UNIFORMEOPERADOR. 
     * @return 
     */
    @Override
    public int getCount() {
        // Passes null criteria, so the statement is GET_COUNT alone and counts all rows.
        return getCount(null);
    }    
    
    /**
    * Este método regresa la fecha actual del servidor.
    * @return
    */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database rather than the JVM, so the result follows the server's clock and
            // time zone.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            // The Timestamp is returned as a java.util.Date, keeping its time-of-day part.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
    * Este método se utiliza para asignar los datos del resultado de
    * una consulta a las propiedades del objeto UNIFORMEOPERADOR que se está construyendo.
    * @param rs 
    * @return
    * @throws java.sql.SQLException
    */    
    @Override
    public Uniformeoperador getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Uniformeoperador o = null;      
		if(rs != null) {
            o = new Uniformeoperador();
			o.setIdoperador(rs.getInt("idoperador"));
			o.setMonto(rs.getDouble("monto"));
			o.setAbono(rs.getDouble("abono"));
			o.setEntregado(rs.getInt("entregado"));
			o.setIdvale(rs.getString("idvale"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }
    
    /**
     * Regresa el mapa con todas las clases pegadas.
     * @param rs
     * @param join
     * @return
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Uniformeoperador o = null;
        if(rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the Join already taken from the iterator for
            // this table; at the start of the chain, the first Join in the list supplies this
            // table's alias.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Uniformeoperador();
            // Columns are read by the label alias plus column name, for example "u.idoperador" for
            // alias "u", so the JoinBuilder SQL must expose labels in that form.
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            // index is counted up once per column read, seven in total, so a chain started at 1
            // hands 8 to the next DAO; the reads themselves use labels, not index.
            index++;
            o.setMonto(rs.getDouble(alias+".monto"));
            index++;
            o.setAbono(rs.getDouble(alias+".abono"));
            index++;
            o.setEntregado(rs.getInt(alias+".entregado"));
            index++;
            o.setIdvale(rs.getString(alias+".idvale"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            
            // The iterator is shared, so the next DAO consumes the next Join; with no Join left,
            // this level ends the chain.
            if(join.hasNext()) {
                Join j = join.next();
                
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                // Resolves the next DAO through the Guice injector, so each DAO in the chain gets
                // its own Persistencia and server name injected.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // Innermost level: an empty map that the calling levels fill in as the recursion
                // unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            
            // Keyed by alias, so two Joins with the same alias would overwrite each other's model
            // in the map.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after, with
     * values filled in, for logging through lastQuery. Returns "" when no column differs.
     */
    private String getShortUpdate(Uniformeoperador before, Uniformeoperador after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.uniformeoperador SET ";
        
        if(before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        // Primitive doubles are compared with !=, so 100.0 changed to 150.0 adds "monto = ?, "
        // with 150.0 as its value.
        if(before.getMonto() != after.getMonto()) {
            temp += "monto = ?, ";
            lista.add(after.getMonto());
        }
        if(before.getAbono() != after.getAbono()) {
            temp += "abono = ?, ";
            lista.add(after.getAbono());
        }
        if(before.getEntregado() != after.getEntregado()) {
            temp += "entregado = ?, ";
            lista.add(after.getEntregado());
        }
        // Objects.equals handles null on either side, so null to null counts as unchanged and null
        // to a value counts as changed.
        if(!Objects.equals(before.getIdvale(), after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        // Uses equals when the old date is non-null; the else-if branch covers the case where the
        // old date is null and the new one is not, and two nulls count as unchanged.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null-aware comparison as fecha, applied to hora.
        if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        
        // If any column was added, the trailing ", " is removed (two characters) and the key
        // condition is appended. For example, a change to monto alone gives "UPDATE
        // camiones.uniformeoperador SET monto = ? WHERE idoperador = ?" with values [150.0, id].
        if(!temp.equals("UPDATE camiones.uniformeoperador SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp +=" WHERE idoperador = ?";
            lista.add(after.getIdoperador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Nothing changed, so no statement is produced and edit leaves lastQuery empty.
        return "";
    }
}
