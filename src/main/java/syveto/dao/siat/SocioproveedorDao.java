/*
 * Provides database access for rows of siat.socioproveedor, each pairing an idsocio with an
 * idproveedor, through the GenericDao operations: insert, update, delete, lookup by idsocio,
 * criteria-based listing, counting and reading the server clock. Each call that touches the
 * database opens its own connection through the injected Persistencia for the configured server
 * name, and closes the statement, result set and connection in a finally block. Before running a
 * statement, most methods store a readable rendering of the SQL with its bound values in
 * lastQuery, which the error log also receives. Edit first calls find to load the stored row.
 * getMapFromRS recurses through the DAOs of a join chain to fill one ModelMap per result row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Socioproveedor;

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
import java.util.logging.Level;

/**
 * Instances keep no connection between calls; lastQuery is the only field the methods reassign, so
 * concurrent calls on one instance overwrite each other's lastQuery.
 */
public class SocioproveedorDao implements GenericDao<Socioproveedor>{

    protected Persistencia persistencia;
    /**
     * Name passed to Persistencia.connect on every call, injected from the binding named
     * Server205.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call with its parameters filled in. Each method except
     * getCurrentDate resets it to empty first, so it stays empty if a failure happens before the
     * statement is rendered.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.socioproveedor";

    private static final String FIND_BY_BASE = "SELECT * FROM siat.socioproveedor";

    private static final String FIND_BY_ID = "SELECT * FROM siat.socioproveedor WHERE idsocio = ? ";

    /**
     * Positional insert with no column list, so the bind order (idsocio, then idproveedor) must
     * match the table's column order.
     */
    private static final String INSERT = "INSERT INTO siat.socioproveedor VALUES (?,?)";

    private static final String DELETE = "DELETE FROM siat.socioproveedor WHERE idsocio = ? ";

    /**
     * Only idproveedor is written and the row is located by idsocio, so the UPDATE statement never
     * changes idsocio.
     */
    private static final String UPDATE = "UPDATE siat.socioproveedor SET idproveedor = ? WHERE idsocio = ?";



    /**
     * Guice supplies the Persistencia and the server name; connections are obtained per call, not
     * here.
     */
    @Inject
    public SocioproveedorDao(Persistencia pers, @Named("Server205") String serverName) {
        this.persistencia = pers;
	this.server = serverName;
    }
	
	
    /**
     * Obtiene el último query ejecutado.
     * @return último query ejecutado.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta un registro de socioproveedor.
     * @param o Entidad.
     * @return Registros insertados, -1 en error de SQL.
     */
    @Override
    public long create(Socioproveedor o) {
        lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
		
        try {
	    ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsocio());
            pp.setInt(i++, o.getIdproveedor());
			
            // lastQuery is rendered before execution so that a failing insert is logged with the
            // values it tried to write.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Returns the affected row count from executeUpdate, widened to long; any SQLException
            // is logged with lastQuery and becomes -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
		Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }
	
    /**
     * Actualiza los registros que concuerden con el id.
     * @param obj Objeto a actualizar.
     * @return Registros actualizados. 
     * 0 no actualizado <br/>
     * -1 error en SQL o registro inexistente <br/>
     * mayor a 0 registros actualizados correctamente
     */
    @Override
    public int edit(Socioproveedor obj) {
        lastQuery = ""; 
        // The stored row is loaded first, both to confirm it exists and to keep its old values for
        // the change summary built after the update.
        Socioproveedor original = this.find(obj);
		
        // A missing row, or an SQL error inside find (which also yields null), skips the update
        // and falls through to -1.
        if (original != null) {
	    Socioproveedor o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
				
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
		int i = 1;
				
		// Binding order follows UPDATE: idproveedor for the SET clause first, then idsocio for the
		// WHERE clause.
		pp.setInt(i++, o.getIdproveedor());
		
		pp.setInt(i++, o.getIdsocio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

		// On success, lastQuery is replaced by a statement listing only the columns whose values
		// changed. If nothing differed, it becomes empty.
		if (key >= 0) {
		    lastQuery = this.getShortUpdate(original, o);
		}

		return key;
	    } catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
		    Thread.currentThread().getStackTrace());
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
     * Elimina los registros que concuerden con el id.
     * @param o Entidad.
     * @return Registros eliminados. 
     * 0 no eliminado <br/>
     * -1 error en SQL <br/>
     * mayor a 0 registros eliminados correctamente
     */
    @Override
    public int remove(Socioproveedor o) {
        lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
	    ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

	    // Only idsocio is bound, so every row with that idsocio is deleted. The return value is
	    // the affected count, 0 when no row matched.
	    pp.setInt(i++, o.getIdsocio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
		Thread.currentThread().getStackTrace());
	    return -1;
        } finally {
            DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }
	
    /**
     * Lectura del registro por id.
     * @param o Entidad.
     * @return Registro que coincide con el id recibido.
     */
    @Override
    public Socioproveedor find(Socioproveedor o) {
	lastQuery = ""; 	
	PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
		
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdsocio());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());             
	    rs = ps.executeQuery();

	    // No matching row gives null. If several rows share the idsocio, only the first is mapped.
	    if (!rs.next()) {
	        return null;
	    } else {
                // The parameter is reassigned to a fresh entity, so the caller's object keeps its
                // own field values.
                o = getEntityFromRS(rs);	
		return o;
	    }			
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Lectura multiple de registro.
     * @param cb CriteriaBuilder .
     * @param jb JoinBuilder.
     * @return Lista de registros.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // opening a connection.
        if (jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
		
        try {
	    // The SQL is the join's text followed by the criteria. " WHERE " is inserted only when the
	    // criteria carry at least one value; otherwise the criteria text is appended exactly as
	    // returned.
	    if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {            
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
			
	    int i = 1;
				
	    if (cb != null) {
                if (cb.getValuesList() != null){
                    // Values are bound positionally from 1 in list order, which must match the
                    // order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
	                ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
	    rs = ps.executeQuery();

	    while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join supplies
                // the root alias and the rest are visited in order by the recursive mapping.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
	    }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Lectura multiple de registro.
     * @param cb CriteriaBuilder .
     * @return Lista de registros que concuerden con el criterio.
     */
    @Override
    public List<Socioproveedor> findBy(CriteriaBuilder cb) {
        lastQuery = ""; 
        Socioproveedor o = null;
        List<Socioproveedor> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
		
        try {
	    // Same statement assembly as the join variant, but over FIND_BY_BASE, with each row mapped
	    // directly to an entity.
	    if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {            
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
			
	    int i = 1;
				
	    if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
	                ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);	
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            // A failure gives null rather than an empty list, so callers must tell an error apart
            // from a query that found no rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Lectura de todos los registros.
     * @return Lista de todos los registros.
     */
    @Override
    public List<Socioproveedor> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE with no filter.
        return this.findBy(null);
    }
	
    /**
     * Obtiene numero de registros con filtro.
     * @param cb Criteria Builder.
     * @param query Cadena de query.
     * @return Numero de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row at all.
        int rows = 0;
        Connection conn = persistencia.connect(this.server);	      
        try {
	    // The query must produce the count in its first column; criteria are appended with the
	    // same rules as in findBy.
	    if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {            
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
	    int i = 1;
		   
	    if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
	                ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            // -1 separates an SQL error from a genuine count of 0.
            return -1;
	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
	    DBUtils.close(conn);
        }
	return rows;
    }
	
    /**
     * Obtiene numero de registros con filtro de tabla base.
     * @param cb Criteria Builder.
     * @return Numero de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example, criteria carrying values produce "SELECT COUNT(*) FROM siat.socioproveedor
        // WHERE " followed by the criteria text.
        return this.getCount(cb,GET_COUNT);
    }
	
    /**
     * Obtiene total de registros de tabla base.
     * @return total de registros.
     */
    @Override
    public int getCount() {
        // Null criteria counts every row of the table.
        return this.getCount(null);
    }
    
    /**
     * Obtiene la fecha actual del servidor de base de datos.
     * @return Fecha actual del servidor.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
		
        try {
	    // CURRENT_TIMESTAMP is evaluated by the database, so the time comes from the server rather
	    // than the JVM. This method leaves lastQuery untouched.
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();
	
	    if (!rs.next()) {
                return null;
	    } else {
	        // java.sql.Timestamp extends java.util.Date, so the value is returned as is without
	        // conversion.
	        Date o = rs.getTimestamp(1);
	        return o;
	    }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
	    return null;
	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
	    DBUtils.close(conn);
        }
    }

    /**
     * Obtiene entidad por rs.
     * @param rs Registro.
     * @return Entidad.
     */
    @Override
    public Socioproveedor getEntityFromRS(ResultSet rs) throws SQLException{
        Socioproveedor o = null;
        // Reads only the current row, so the caller must already have positioned rs with next.
        // Columns are read by unqualified name, so the SELECT must expose idsocio and idproveedor
        // under those labels.
        if(rs != null){
            o = new Socioproveedor();
            
            o.setIdsocio(rs.getInt("idsocio"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            
            return o;
        }
        return null;
    }

    /**
     * Obtiene linea por rs.
     * @param rs Registro.
     * @param index Índice a iterar.
     * @param join Join a evaluar.
     * @param actual Join hijo a evaluar.
     * @return ModelMap con Mapa de registros.
     * @throws SQLException Error de sql.
     * @throws InstantiationException Error al no poder instanciar la clase
     * desconocida.
     * @throws IllegalAccessException Error de acceso al método genérico de una
     * clase.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Socioproveedor o = null;
        // Without a result set or a join iterator there is nothing to map, so null is returned.
        if(rs != null && join != null){
            String alias = null;
            // When called from another DAO, actual is the join meant for this table. At the top
            // level, the first element of the iterator supplies the alias instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Socioproveedor();

            // Columns are read by alias-qualified label, e.g. alias "sp" reads "sp.idsocio". index
            // advances once per column read and is handed to the next DAO, but the reads here use
            // labels, not the index.
            o.setIdsocio(rs.getInt(alias + ".idsocio")); index++;
	    o.setIdproveedor(rs.getInt(alias + ".idproveedor")); index++;


            // Remaining joins are handled by the DAO class each join names, taken from the
            // injector. That DAO consumes the same row and the same iterator, so the whole chain
            // is mapped in one pass.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula" +
                    " al armar un join, verificar JoinBuilder.");
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject()
                    .getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the map. Every level then adds its entity as
                // the recursion unwinds, so the root entity is added last.
                mc = new ModelMap(new HashMap<>());
            }

            // Each entity is stored under its alias, which is how callers pick a table's model out
            // of the combined row.
            mc.addModel(alias, o);

            return mc;
        }
        return null;
    }
    
    /**
     * Builds a readable UPDATE for lastQuery holding only the columns that differ between before
     * and after. Example: before (idsocio 7, idproveedor 3) and after (7, 5) give "UPDATE
     * siat.socioproveedor SET idproveedor = ? WHERE idsocio = ?", rendered with 5 and 7.
     */
    private String getShortUpdate(Socioproveedor before, Socioproveedor after) 
	throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.socioproveedor SET ";
        
        // The primitive int getters make != a value comparison.
        if(before.getIdsocio() != after.getIdsocio()){
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        
        if(before.getIdproveedor() != after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        
        // If the prefix is unchanged, no column differed.
        if(!temp.equals("UPDATE siat.socioproveedor SET ")){
            // Drops the trailing ", " left by the last column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsocio = ?";
            lista.add(after.getIdsocio());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }        
        
        // An empty string means the update changed no column values.
        return "";
    }
}
