/*
 * Reads and writes rows of callcenter.asignacion_actividades and maps them to and from
 * Asignacion_actividades objects. Each public method opens its own connection from Persistencia
 * for the injected server name and binds parameters in column order through PreparedParams. It
 * records the SQL with its values in lastQuery and closes the statement, result set and connection
 * in finally. A SQLException is logged together with lastQuery and reported as -1 or null, not
 * thrown. The edit method reads the stored row through find first, and after updating it replaces
 * lastQuery with a statement naming only the changed columns. getMapFromRS chains across DAOs for
 * joins: each reads its own alias-prefixed columns and passes the same result set and join
 * iterator to the next join's DAO.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Asignacion_actividades;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * GenericDao implementation for Asignacion_actividades. lastQuery is instance state written by
 * almost every method, so getLastQuery reflects the most recent call made on this instance.
 */
public class Asignacion_actividadesDao implements GenericDao<Asignacion_actividades> {

  protected Persistencia persistencia;
  /**
   * Name passed to persistencia.connect on every call, injected from the binding named "Server13".
   */
  protected String server;
  /**
   * Statement text with its values, reset to "" at the start of most methods and used as the
   * context of every logged error.
   */
  protected String lastQuery="";
    
    /**
     * Base statement for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.asignacion_actividades";
    /**
     * Unfiltered select used by findBy(cb) and findAll; conditions are appended after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.asignacion_actividades";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.asignacion_actividades WHERE idasignacion_actividades = ? ";
    /**
     * Positional insert with no column list, so the values follow the table's column order; null
     * goes in the first column and the twelve placeholders bind the remaining columns in the order
     * create sets them.
     */
    private static final String INSERT = "INSERT INTO callcenter.asignacion_actividades VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.asignacion_actividades WHERE idasignacion_actividades = ? ";
    /**
     * Writes all twelve data columns every time; placeholder 13 is the key in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE callcenter.asignacion_actividades SET idasesor = ?, idcatalogo_actividad = ?, idestatus_actividad = ?, tiempo_programado = ?, fechainicio = ?, horainicio = ?, fechafin = ?, horafin = ?, idpersonal = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE idasignacion_actividades = ?";

    @Inject
    public Asignacion_actividadesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns "" when the last call reset it and failed before recording a statement.
     */
    public String getLastQuery(){
        return lastQuery;        
    }

    
    /**
     * Returns the generated key of the new row. If the driver returns no key row, it returns the
     * executeUpdate row count instead, and it returns -1 on SQLException. Example: a successful
     * insert that yields key 57 returns 57; with no key row it returns 1.
     */
    @Override
    public long create(Asignacion_actividades o) {
lastQuery="";        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to produce the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i moves forward once per placeholder: 1 idasesor, 2 idcatalogo_actividad, 3
            // idestatus_actividad, 4 tiempo_programado, 5 fechainicio, 6 horainicio, 7 fechafin, 8
            // horafin, 9 idpersonal, 10 fechamod, 11 horamod, 12 observaciones.
            int i = 1;
       pp.setInt(i++, o.getIdasesor());
pp.setInt(i++, o.getIdcatalogo_actividad());
pp.setInt(i++, o.getIdestatus_actividad());
// Each nullable date or time field is converted to java.sql Time or Date from its milliseconds. A
// null value is bound as SQL null through the same setter, so i still advances; for example, a
// null horainicio binds null at 6 and moves i to 7.
if (o.getTiempo_programado() != null) {
pp.setTime(i++, new Time(o.getTiempo_programado().getTime()));
} else{
pp.setTime(i++, null);
}
if (o.getFechainicio() != null) {
pp.setDate(i++, new Date(o.getFechainicio().getTime()));
} else{
pp.setDate(i++, null);
}
if (o.getHorainicio() != null) {
pp.setTime(i++, new Time(o.getHorainicio().getTime()));
} else{
pp.setTime(i++, null);
}
if (o.getFechafin() != null) {
pp.setDate(i++, new Date(o.getFechafin().getTime()));
} else{
pp.setDate(i++, null);
}
if (o.getHorafin() != null) {
pp.setTime(i++, new Time(o.getHorafin().getTime()));
} else{
pp.setTime(i++, null);
}
pp.setInt(i++, o.getIdpersonal());
if (o.getFechamod() != null) {
pp.setDate(i++, new Date(o.getFechamod().getTime()));
} else{
pp.setDate(i++, null);
}
if (o.getHoramod() != null) {
pp.setTime(i++, new Time(o.getHoramod().getTime()));
} else{
pp.setTime(i++, null);
}
pp.setString(i++, o.getObservaciones());
// Recorded before execution so that a failure logs the statement that failed.
lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected row count until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            // Runs on every path, including the return inside try.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Returns -1 without touching the table when no stored row has obj's id. Otherwise it writes
     * every field of obj and returns executeUpdate's row count, or -1 on SQLException.
     */
    @Override
    public int edit(Asignacion_actividades obj) {
lastQuery="";        //se busca la información original para crear el query de update, con los valores que cambiaron 
        // find reads only obj's id and overwrites lastQuery with its own select; the update below
        // replaces that text.
        Asignacion_actividades original = this.find(obj);
        if (original != null) {
            Asignacion_actividades o = obj;
              PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
pp.setInt(i++, o.getIdasesor());
pp.setInt(i++, o.getIdcatalogo_actividad());
pp.setInt(i++, o.getIdestatus_actividad());
if (o.getTiempo_programado() != null) {
pp.setTime(i++, new Time(o.getTiempo_programado().getTime()));
} else{
pp.setTime(i++, null);
}
if (o.getFechainicio() != null) {
pp.setDate(i++, new Date(o.getFechainicio().getTime()));
} else{
pp.setDate(i++, null);
}
if (o.getHorainicio() != null) {
pp.setTime(i++, new Time(o.getHorainicio().getTime()));
} else{
pp.setTime(i++, null);
}
if (o.getFechafin() != null) {
pp.setDate(i++, new Date(o.getFechafin().getTime()));
} else{
pp.setDate(i++, null);
}
if (o.getHorafin() != null) {
pp.setTime(i++, new Time(o.getHorafin().getTime()));
} else{
pp.setTime(i++, null);
}
pp.setInt(i++, o.getIdpersonal());
if (o.getFechamod() != null) {
pp.setDate(i++, new Date(o.getFechamod().getTime()));
} else{
pp.setDate(i++, null);
}
if (o.getHoramod() != null) {
pp.setTime(i++, new Time(o.getHoramod().getTime()));
} else{
pp.setTime(i++, null);
}
pp.setString(i++, o.getObservaciones());
// The key is bound last, at position 13, matching the WHERE placeholder.
pp.setInt(i++, o.getIdasignacion_actividades());
lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // On success, lastQuery becomes the short form naming only the columns that differ
                // between original and obj, or "" if none differ. Example: only observaciones
                // changed gives "UPDATE ... SET observaciones = ? WHERE idasignacion_actividades =
                // ?" rendered with its values.
                lastQuery=getShortUpdate(original,o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;            
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        // Reached when find returned null, either because no row matched or because it failed.
        return -1;
    }

    /**
     * Deletes by id alone and returns the affected row count: 0 when no row has that id, -1 on
     * SQLException.
     */
    @Override
    public int remove(Asignacion_actividades o) {
lastQuery="";        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdasignacion_actividades());
lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Reads only the id of o. It returns a new entity built from the first matching row, or null
     * when there is no match or on SQLException.
     */
    @Override
    public Asignacion_actividades find(Asignacion_actividades o) {
        lastQuery="";
        //prepara el query para ejercutar
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            //genera la lista para el armado de valores del preparedStatement
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdasignacion_actividades());
            //crea el query con los parámetros para poder registrarlo en el log.
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            //convierte el resultset del query en un objeto
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter leaves the caller's object unchanged.
                o = this.getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * The base SQL comes from jb.toString(). When cb is null, it runs alone. When cb has a
     * non-empty values list, " WHERE " is inserted before the prepared criteria. Otherwise the
     * criteria are appended as they are. Example: values [5] and criteria "a.idasesor = ?" give
     * "<join sql> WHERE a.idasesor = ?" with 5 bound at 1.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
            // A null JoinBuilder yields an empty list without opening a connection.
            if(jb==null){
                return new ArrayList();
            }
lastQuery="";        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
 ps = conn.prepareStatement(jb.toString());            
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            ps = conn.prepareStatement(jb.toString() +" WHERE " +  cb.getPreparedCriteria());
            }else{
            ps = conn.prepareStatement(jb.toString() +cb.getPreparedCriteria());                        
            }
            
            int i = 1;
            if (cb!=null) {
                if(cb.getValuesList()!=null){
                // Values are bound in list order from position 1 with setObject, so the driver
                // chooses the SQL type.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=jb.toString() +cb.getPreparedCriteria();
                }
            }else{
            lastQuery=jb.toString();            
            }
                        
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so alias resolution restarts
                // at the first join, and column counting starts at 1.
                mm = this.getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                // Rows for which getMapFromRS returns null are left out.
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Builds the SQL over FIND_BY_BASE with the same three cases as the join version and maps each
     * row by plain column names.
     */
    @Override
    public List<Asignacion_actividades> findBy(CriteriaBuilder cb) {
lastQuery="";        Asignacion_actividades o = null;
        List<Asignacion_actividades> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
 ps = conn.prepareStatement(FIND_BY_BASE);            
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            ps = conn.prepareStatement(FIND_BY_BASE +" WHERE " +  cb.getPreparedCriteria());
            }else{
            ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());                        
            }
            
            int i = 1;
            if (cb!=null) {
                if(cb.getValuesList()!=null){
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=FIND_BY_BASE +cb.getPreparedCriteria();
                }
            }else{
            lastQuery=FIND_BY_BASE;            
            }
                        
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals failure, while an empty list means no matching rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Null criteria run FIND_BY_BASE unfiltered, returning every row of the table.
     */
    @Override
    public List<Asignacion_actividades> findAll() {
        return findBy(null);
    }

    /**
     * query must produce the count in column 1 of its first row. The method returns 0 if no row
     * comes back and -1 on SQLException, and criteria are added under the same three cases as
     * findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
lastQuery="";        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
 ps = conn.prepareStatement(query);            
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            ps = conn.prepareStatement(query +" WHERE " +  cb.getPreparedCriteria());
            }else{
            ps = conn.prepareStatement(query +cb.getPreparedCriteria());                        
            }
            
            int i = 1;
            if (cb!=null) {
                if(cb.getValuesList()!=null){
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(query +" WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=query +cb.getPreparedCriteria();
                }
            }else{
            lastQuery=query;            
            }
                        
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching cb.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return this.getCount(null);
    }
    
    /**
     * The time comes from the database server's clock, not the JVM's. The value is a
     * java.sql.Timestamp returned as java.util.Date, or null on failure, and lastQuery is left
     * untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        //prepara el query para ejercutar
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o =rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
     
    
    /**
     * Reads the row the cursor is on, so the caller must already have called next(). Columns are
     * read by plain name, and a null rs gives null. SQL NULL in an int column reads as 0, while
     * dates and times read as null.
     */
    @Override
    public Asignacion_actividades getEntityFromRS(ResultSet rs) throws SQLException {
   Asignacion_actividades o = null;
        if (rs != null) {
            o = new Asignacion_actividades();
            o.setIdasignacion_actividades(rs.getInt("idasignacion_actividades"));
            o.setIdasesor(rs.getInt("idasesor"));
            o.setIdcatalogo_actividad(rs.getInt("idcatalogo_actividad"));
            o.setIdestatus_actividad(rs.getInt("idestatus_actividad"));
            o.setTiempo_programado(rs.getTime("tiempo_programado"));
            o.setFechainicio((java.util.Date) rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setFechafin((java.util.Date) rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod((java.util.Date) rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's columns with labels of the form alias.column. The alias comes from actual
     * when a previous DAO hands over its Join, or from the next element of join on the first call.
     * If joins remain, the next DAO continues and the last one creates the map; on the way back,
     * each DAO adds its object under its alias. Example with joins [a, b]: this reads a.*, the
     * next DAO reads b.*, creates the map and adds b, then this adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Asignacion_actividades o2 = null;
        if (rs != null) {
            // A null iterator gives null, which findBy drops.
            if(join==null){
            return null;
            }
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }else{
                // With no actual and an exhausted iterator, alias stays null and the labels become
                // "null.idasesor" and so on.
                if(join.hasNext()){
                    Join j=join.next();
                    alias=j.getAlias();
                }
            }
            o2 = new Asignacion_actividades();
            // index counts the 13 columns read and is passed on, although lookups here go by
            // label. Example: findBy passes 1, so the next DAO receives 14.
            o2.setIdasignacion_actividades(rs.getInt(alias + ".idasignacion_actividades")); index++;
            o2.setIdasesor(rs.getInt(alias + ".idasesor")); index++;
            o2.setIdcatalogo_actividad(rs.getInt(alias + ".idcatalogo_actividad")); index++;
            o2.setIdestatus_actividad(rs.getInt(alias + ".idestatus_actividad")); index++;
            o2.setTiempo_programado(rs.getTime(alias + ".tiempo_programado")); index++;
            o2.setFechainicio((java.util.Date) rs.getDate(alias + ".fechainicio")); index++;
            o2.setHorainicio(rs.getTime(alias + ".horainicio")); index++;
            o2.setFechafin((java.util.Date) rs.getDate(alias + ".fechafin")); index++;
            o2.setHorafin(rs.getTime(alias + ".horafin")); index++;
            o2.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o2.setFechamod((java.util.Date) rs.getDate(alias + ".fechamod")); index++;
            o2.setHoramod(rs.getTime(alias + ".horamod")); index++;
            o2.setObservaciones(rs.getString(alias + ".observaciones")); index++;
            
            if(join.hasNext()){
                Join j=join.next();

                // A Join without a DAO class aborts mapping; findBy catches the exception and
                // returns null.
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the injector, so its own constructor dependencies are
                // supplied.
                GenericDao dao =(GenericDao)InjectorContainer.getInject().getInstance( j.getDao());
                mc =dao.getMapFromRS(rs, index, join, j);
            }else{
             mc=new ModelMap(new HashMap());   
            }
            // Added after the recursion returns, so the shared map receives this model whether or
            // not this DAO was last.
            mc.addModel(alias, o2);
        }
        return mc;
    }
		
		/**
		 * Builds an UPDATE naming only the columns whose values differ, binds the after values and
		 * renders the text with DBUtils. edit only stores the result in lastQuery and never
		 * executes it.
		 */
		private String getShortUpdate(Asignacion_actividades before,Asignacion_actividades after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE callcenter.asignacion_actividades SET ";
        // The key and the int columns are compared with !=.
        if (before.getIdasignacion_actividades() != after.getIdasignacion_actividades()) {
            temp += "idasignacion_actividades = ?, ";
            lista.add(after.getIdasignacion_actividades());
        }
        if (before.getIdasesor() != after.getIdasesor()) {
            temp += "idasesor = ?, ";
            lista.add(after.getIdasesor());
        }
        if (before.getIdcatalogo_actividad() != after.getIdcatalogo_actividad()) {
            temp += "idcatalogo_actividad = ?, ";
            lista.add(after.getIdcatalogo_actividad());
        }
        if (before.getIdestatus_actividad() != after.getIdestatus_actividad()) {
            temp += "idestatus_actividad = ?, ";
            lista.add(after.getIdestatus_actividad());
        }
        // Each date or time column uses two tests. The first catches a non-null before that is not
        // equal to after, including a null after. The second catches a null before with a non-null
        // after. Example: before null and after 10:00 fail the first test and pass the second;
        // both null pass neither.
        if (before.getTiempo_programado() != null && !before.getTiempo_programado().equals(after.getTiempo_programado())) {
            temp += "tiempo_programado = ?, ";
            lista.add(after.getTiempo_programado());
        } else if(before.getTiempo_programado() != after.getTiempo_programado() && (before.getTiempo_programado() == null || after.getTiempo_programado() == null)){
            temp += "tiempo_programado = ?, ";
            lista.add(after.getTiempo_programado());
        }
        if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if(before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)){
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if (before.getHorainicio() != null && !before.getHorainicio().equals(after.getHorainicio())) {
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        } else if(before.getHorainicio() != after.getHorainicio() && (before.getHorainicio() == null || after.getHorainicio() == null)){
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else if(before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if (before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())) {
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        } else if(before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null)){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Objects.equals handles null on either side.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // An unchanged prefix means no column differed, so "" is returned.
        if (!temp.equals("UPDATE callcenter.asignacion_actividades SET ")) {
            // Drops the trailing ", ". Example: "SET idasesor = ?, " becomes "SET idasesor = ?",
            // then the WHERE clause is added and the values are [new idasesor, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idasignacion_actividades = ?";
            lista.add(after.getIdasignacion_actividades());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
