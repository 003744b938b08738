/*
 * Reads and writes rows of rutaslogisticas.plantillas_viajes and maps them to Plantillas_viajes
 * objects, or to ModelMap entries when the table takes part in a join. Each public method opens
 * its own connection through persistencia.connect(server), binds parameters in the same order as
 * the SQL placeholders, runs one statement and closes the result set, statement and connection in
 * finally. Before executing, most methods overwrite the shared lastQuery field with the statement
 * text and its values filled in, so the logger can show it on failure. Callers can also read it
 * back right after a call. SQL errors are logged and come back as -1 for counts and updates, or
 * null for lookups and lists. getMapFromRS chains across DAOs: each DAO reads its own aliased
 * columns, then hands the same row and join iterator to the next join's DAO.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Plantillas_viajes;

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

public class Plantillas_viajesDao implements GenericDao<Plantillas_viajes>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the statement last built by this instance with its values substituted, and is reset to
     * "" at the start of most methods. Each call overwrites it, so it must be read right after the
     * call it belongs to; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.plantillas_viajes";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.plantillas_viajes";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.plantillas_viajes WHERE idViaje = ? ";
    /**
     * The first column gets null so the database assigns idViaje. The ten placeholders rely on the
     * table's column order matching the order in which create binds the fields.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.plantillas_viajes VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.plantillas_viajes WHERE idViaje = ? ";
    /**
     * Ten SET values come first and idViaje is the eleventh parameter; edit binds in exactly this
     * order.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.plantillas_viajes SET tipoViaje = ?, cantidad = ?, circuito = ?, semana = ?, solicitudRecarga = ?, tipoUnidad = ?, idOficina = ?, idPersonal = ?, fechaMod = ?, horaMod = ? WHERE idViaje = ?";
    
    
    /**
     * Guice supplies the persistence helper and the server name bound as "Server23", which every
     * method passes to persistencia.connect.
     */
    @Inject
    public Plantillas_viajesDao(Persistencia persistencia,@Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Plantillas_viajes o) {
         this.lastQuery = "";
        //Si no se usa excpecion de sql se cierra al final.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // RETURN_GENERATED_KEYS lets the auto-assigned idViaje be read back after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
			pp.setString(i++, o.getTipoViaje());
			pp.setInt(i++, o.getCantidad());
			pp.setString(i++, o.getCircuito());
			pp.setString(i++, o.getSemana());
			pp.setInt(i++, o.getSolicitudRecarga());
			pp.setInt(i++, o.getTipoUnidad());
			pp.setString(i++, o.getIdOficina());
			pp.setInt(i++, o.getIdPersonal());
			// The entity's date is converted to java.sql.Date through its epoch milliseconds; a
			// null date binds SQL NULL. horaMod is converted to java.sql.Time the same way.
			pp.setDate(i++,o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
			pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);
            
            // lastQuery is set before executing so that a failing insert still logs the full
            // statement.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count, normally 1. If the driver returns a
            // generated key, key is replaced by the new id, so an insert assigned id 57 returns
            // 57; with no key row the method returns 1.
            long key = ps.executeUpdate();
        
            rs = ps.getGeneratedKeys();
            
            if(rs.next()){
                key = rs.getLong(1);
            }
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert failed; the cause is only in the log.
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Plantillas_viajes obj) {
        // The find call below resets lastQuery again. The final value of lastQuery comes from the
        // UPDATE or from getShortUpdate.
        this.lastQuery = "";
        //Siempre se hace un find inicial para llenar los datos dinamicos 
        final Plantillas_viajes original = find(obj);
        //Si no se encuentra no se modifica nada
        if(original != null){
            
            // original keeps the row as stored before the update, for comparison in
            // getShortUpdate. If no row matches obj's idViaje, or the lookup fails, find returns
            // null and edit returns -1 without touching the database.
            Plantillas_viajes o = obj;
            
            //Si no se usa excpecion de sql se cierra al final.
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                
				pp.setString(i++, o.getTipoViaje());
				pp.setInt(i++, o.getCantidad());
				pp.setString(i++, o.getCircuito());
				pp.setString(i++, o.getSemana());
				pp.setInt(i++, o.getSolicitudRecarga());
				pp.setInt(i++, o.getTipoUnidad());
				pp.setString(i++, o.getIdOficina());
				pp.setInt(i++, o.getIdPersonal());
				pp.setDate(i++,o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
				pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);
				// idViaje fills the WHERE placeholder. Every column is overwritten with obj's
				// values, not only the ones that changed, so obj must be fully populated.
				pp.setInt(i++, o.getIdViaje());
            
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                // key is the number of rows updated; it is 0 if the row was deleted between the
                // find and this update.
                int key = ps.executeUpdate();
                
                // After the update, lastQuery is replaced by a statement that lists only the
                // changed columns. If nothing changed, lastQuery becomes "".
                if(key >= 0)
                	this.lastQuery = getShortUpdate(original,o);
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        //Si true no se encontro por error no se hace nada y se regresa -1.
        return -1;
    }

    @Override
    public int remove(Plantillas_viajes o) {
        this.lastQuery = "";
        //Si no se usa excpecion de sql se cierra al final.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
			pp.setInt(i++, o.getIdViaje());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Only o's idViaje is read. The result is 1 when the row existed and 0 when no row
            // matched.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Plantillas_viajes find(Plantillas_viajes o) {
        this.lastQuery = "";
        //Si no se usa exception de sql se cierra al final.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
			pp.setInt(i++, o.getIdViaje());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // A missing row returns null, which is the same value returned on an SQL error; only
            // the log tells the two cases apart.
            if (!rs.next())
                return null;
             
            // Only the first row is mapped, since idViaje is used as a unique key.
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description there is nothing to select, so an empty list is returned
        // without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        final List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three SQL shapes. Without criteria the join SQL runs as is. With a
            // non-empty values list, " WHERE " plus the criteria is appended. Otherwise the
            // criteria text is appended directly with no separator.
            if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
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
                // A fresh iterator is taken for each row, so every row walks the join chain from
                // the first join, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) 
                    list.add(mm);
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Plantillas_viajes> findBy( CriteriaBuilder cb) {
        this.lastQuery = "";
        Plantillas_viajes o =  null;
        final List<Plantillas_viajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // The criteria cases are the same as in the join variant, but the base is SELECT * on
            // this table alone.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
            	ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            
            if(cb != null){
                    if(cb.getValuesList() != null){
                        for (Object value : cb.getValuesList()) {
                                ps.setObject(i++,value);
                        }
                        this.lastQuery =DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                    // getEntityFromRS reads unqualified column names, which matches the plain
                    // SELECT * used here.
                    o = getEntityFromRS(rs);
                    
                    if(o != null)
                        list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while an empty list means the query ran and matched nothing.
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Plantillas_viajes> findAll() {
        // With null criteria findBy runs FIND_BY_BASE unfiltered, returning every row of the
        // table.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        //Si no se usa exception de sql se cierra al final.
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
            
            if(cb != null){
                    if(cb.getValuesList() != null){
                        for (Object value : cb.getValuesList()) {
                                ps.setObject(i++,value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = query + cb.getPreparedCriteria();
                    }
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
            if(rs.next())
                rows = rs.getInt(1);
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, filtered by cb when it is not null.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // With null criteria, getCount runs GET_COUNT unfiltered and so counts every row.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        //Si no se usa excpecion de sql se cierra al final.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The time comes from the database server's clock rather than the JVM's. The Timestamp
            // is returned as a java.util.Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (!rs.next())
                return null;

            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Plantillas_viajes getEntityFromRS(ResultSet rs) throws SQLException {
        Plantillas_viajes o =  null;
        
        // A null result set yields null rather than an empty entity.
        if(rs != null){
            o = new Plantillas_viajes();
            
			o.setIdViaje(rs.getInt("idViaje"));
			o.setTipoViaje(rs.getString("tipoViaje"));
			o.setCantidad(rs.getInt("cantidad"));
			o.setCircuito(rs.getString("circuito"));
			o.setSemana(rs.getString("semana"));
			o.setSolicitudRecarga(rs.getInt("solicitudRecarga"));
			o.setTipoUnidad(rs.getInt("tipoUnidad"));
			o.setIdOficina(rs.getString("idOficina"));
			o.setIdPersonal(rs.getInt("idPersonal"));
			// getDate and getTime return java.sql.Date and java.sql.Time, which are stored
			// directly as the entity's java.util.Date values.
			o.setFechaMod(rs.getDate("fechaMod"));
			o.setHoraMod(rs.getTime("horaMod"));
            
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Plantillas_viajes o =  null;
        
        if(rs != null && join != null){
            String alias = null;
            
            // actual is the Join handed over by the previous DAO. At the first level it is null,
            // and the first join taken from the iterator describes this table.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Plantillas_viajes();
            
			// Column labels are qualified with the join alias; with alias "pv", for example, this
			// reads "pv.idViaje".
			o.setIdViaje(rs.getInt(alias + ".idViaje"));
			
			// index advances once per column read, so starting at 1 it reaches 12 after the eleven
			// columns. It is passed on as the next DAO's starting position, while the reads here
			// use labels, not the index.
			index++;
			
			o.setTipoViaje(rs.getString(alias + ".tipoViaje"));
			
			index++;
			
			o.setCantidad(rs.getInt(alias + ".cantidad"));
			
			index++;
			
			o.setCircuito(rs.getString(alias + ".circuito"));
			
			index++;
			
			o.setSemana(rs.getString(alias + ".semana"));
			
			index++;
			
			o.setSolicitudRecarga(rs.getInt(alias + ".solicitudRecarga"));
			
			index++;
			
			o.setTipoUnidad(rs.getInt(alias + ".tipoUnidad"));
			
			index++;
			
			o.setIdOficina(rs.getString(alias + ".idOficina"));
			
			index++;
			
			o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
			
			index++;
			
			o.setFechaMod(rs.getDate(alias + ".fechaMod"));
			
			index++;
			
			o.setHoraMod(rs.getTime(alias + ".horaMod"));
			
			index++;
            
            if(join.hasNext()){
                // The next join consumes one more element of the shared iterator, and its DAO
                // receives the same iterator, so each join is handled once, in order.
                Join j = join.next();
                
                // A join without a DAO class cannot be mapped. The exception reaches findBy's
                // catch block and the query returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The DAO class named by the join is obtained from the Guice injector, so it
                // receives its own injected dependencies.
                final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            
            // The model is stored under its alias, which callers use to pick this table's object
            // out of the map.
            mc.addModel(alias,o);
        }
        return mc;
    }

   /**
    * Builds a text-only UPDATE naming just the fields that differ between before and after, with
    * values filled in, for lastQuery. It is never executed.
    */
   private String getShortUpdate(Plantillas_viajes before, Plantillas_viajes after) throws SQLException{
	   ArrayList<Object> lista = new ArrayList<>();
	   String temp = "UPDATE rutaslogisticas.plantillas_viajes SET ";
	   
	   	// Primitive int fields are compared with !=, while string fields are compared with equals
	   	// on the stored value.
	   	if(before.getIdViaje() != after.getIdViaje()){
			temp += "idViaje = ?, ";
			lista.add(after.getIdViaje());
		}
		if(!before.getTipoViaje().equals(after.getTipoViaje())){
			temp += "tipoViaje = ?, ";
			lista.add(after.getTipoViaje());
		}
		if(before.getCantidad() != after.getCantidad()){
			temp += "cantidad = ?, ";
			lista.add(after.getCantidad());
		}
		if(!before.getCircuito().equals(after.getCircuito())){
			temp += "circuito = ?, ";
			lista.add(after.getCircuito());
		}
		if(!before.getSemana().equals(after.getSemana())){
			temp += "semana = ?, ";
			lista.add(after.getSemana());
		}
		if(before.getSolicitudRecarga() != after.getSolicitudRecarga()){
			temp += "solicitudRecarga = ?, ";
			lista.add(after.getSolicitudRecarga());
		}
		if(before.getTipoUnidad() != after.getTipoUnidad()){
			temp += "tipoUnidad = ?, ";
			lista.add(after.getTipoUnidad());
		}
		if(!before.getIdOficina().equals(after.getIdOficina())){
			temp += "idOficina = ?, ";
			lista.add(after.getIdOficina());
		}
		if(before.getIdPersonal() != after.getIdPersonal()){
			temp += "idPersonal = ?, ";
			lista.add(after.getIdPersonal());
		}
		// Dates need two branches. The first catches a stored date that differs from the new one,
		// including a new null. The second catches a stored null replaced by a date. If both are
		// null, nothing is added.
		if(before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())){
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		}else if(before.getFechaMod() != after.getFechaMod() && (before.getFechaMod() == null || after.getFechaMod() == null)){
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		}
		// horaMod follows the same two-branch null handling as fechaMod.
		if(before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())){
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}else if(before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null || after.getHoraMod() == null)){
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}
		
		// If any column was added, the trailing ", " is cut off and the WHERE clause is appended.
		// idViaje is added as the last parameter to match that placeholder.
		if(!temp.equals("UPDATE rutaslogisticas.plantillas_viajes SET ")){
	        temp = temp.substring(0, temp.length() - 2);
	        temp += " WHERE idViaje = ?";
	        lista.add(after.getIdViaje());
	        
	        return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        // No differing field means an empty string, which edit stores as lastQuery.
        return "";
   }
}
