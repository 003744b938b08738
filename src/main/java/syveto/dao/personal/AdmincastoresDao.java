package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Admincastores;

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
import java.util.logging.Level;

/**
 * DAO for personal.admincastores, whose rows are keyed by idpersonal plus idoficina. Every method
 * opens its own connection to the server injected as "Server13" and closes it before returning.
 * SQL errors are logged and reported as -1 or null, never thrown.
 */
public class AdmincastoresDao implements GenericDao<Admincastores>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, kept for logging. Each method
     * clears it on entry. After a successful edit it holds only the columns that changed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.admincastores";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.admincastores";
    private static final String FIND_BY_ID = "SELECT * FROM personal.admincastores WHERE idpersonal = ? AND idoficina = ? ";
    /**
     * No column list is given, so values bind in the table's own column order. The setter order in
     * create must follow that order.
     */
    private static final String INSERT = "INSERT INTO personal.admincastores VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.admincastores WHERE idpersonal = ? AND idoficina = ? ";
    /**
     * The key columns come last, so edit binds them at positions 6 and 7 after the five data
     * columns.
     */
    private static final String UPDATE = "UPDATE personal.admincastores SET status = ?, altaadmon = ?, fechaalta = ?, horaalta = ?, altapor = ? WHERE idpersonal = ? AND idoficina = ?";

    @Inject
    public AdmincastoresDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea un objeto Admincastores en la base de datos.
     * @param o es el objeto que se intentara agregar a la base de datos.
     * @return la cantidad de registros insertados, -1 si hubo algun error.
     */
    @Override
    public long create(Admincastores o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getStatus());
      pp.setInt(i++, o.getAltaadmon());
      // Converts to java.sql.Date keeping the same milliseconds. A null date is passed on as null.
      pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
      pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
      pp.setInt(i++, o.getAltapor());
      
      // lastQuery is set before executing so the log in catch shows the statement that failed.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
      // This is the count of rows inserted, not a generated key.
      long key = ps.executeUpdate();
      
      return key;
    } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, 
                ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

    /**
     * Edita un objeto Admincastores en la base de datos.
     * @param obj es el objeto que se intentara editar en la base de datos.
     * @return 0 si no hubo cambios, 1 si hubo cambios, -1 si hubo algun error.
     */
  @Override
  public int edit(Admincastores obj) {
    this.lastQuery = "";
    // The current row is loaded first so the changed columns can be listed afterwards. If no row
    // has this key, nothing is updated and -1 is returned.
    Admincastores original = find(obj);
    if (original != null) {
      Admincastores o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getStatus());
        pp.setInt(i++, o.getAltaadmon());
        pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
        pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
        pp.setInt(i++, o.getAltapor());
        pp.setInt(i++, o.getIdpersonal());
        pp.setString(i++, o.getIdoficina());
        
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // On success the full UPDATE text is replaced by the shorter one from getShortUpdate.
        if(key >= 0){
           this.lastQuery = this.getShortUpdate(original, o);
        }        
        return key;
      } catch (SQLException ex) {
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, 
                  ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Borra un objeto Admincastores en la base de datos.
     * @param o es el objeto que se intentara borrar en la base de datos.
     * @return la cantidad de registros borrados, -1 si hubo algun error.
     */
    @Override
  public int remove(Admincastores o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdoficina());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, 
                ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

    /**
     * Busca un objeto Admincastores en la base de datos.
     * @param o es el objeto que se intentara buscar en la base de datos.
     * @return el objeto encontrado o null.
     */
    @Override
  public Admincastores find(Admincastores o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdoficina());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
      rs = ps.executeQuery();
      // Only the first row is read. The key should match at most one row.
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
      return null;
    } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, 
                ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
    /**
     * Busca los objetos Admincastores en la base de datos.
     * @param cb es el objeto con el que se filtrara la busqueda.
     * @param jb el join que se utilizara para recuperar datos de tablas adicionales.
     * @return lista de objetos Admincastores o null
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description there is nothing to select, so an empty list is returned. Only
        // an error returns null.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // WHERE is added only when the criteria carry values. Otherwise the criteria text is
            // appended directly, so it must bring its own leading space and keyword.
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
                    // Values bind from position 1 in list order and must match the order of the ?
                    // marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row is mapped starting at column index 1 with a fresh iterator over the
                // joins. The first join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca los objetos Admincastores en la base de datos.
     * @param cb es el objeto con el que se filtrara la busqueda.
     * @return lista de objetos Admincastores o null
     */
  @Override
  public List<Admincastores> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Admincastores o = null;
    List<Admincastores> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }
      else
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        
       int i = 1;
        if(cb != null){
            if(cb.getValuesList() != null){
                for(Object value:cb.getValuesList()){
                    ps.setObject(i++, value);
                }

                this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
            }
            else
                this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
        else
           this.lastQuery = FIND_BY_BASE; 
        
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      
      return list;
    } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, 
                ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
     * Busca todos los objetos Admincastores en la base de datos.
     * @return lista de objetos Admincastores o null
     */
    @Override
  public List<Admincastores> findAll() {
    // A null criterion selects every row with no filter.
    return findBy(null);
  }

  /**
   * Cuenta los registros que regresa la consulta, filtrados por el criterio.
   * @param cb es el objeto con el que se filtrara la consulta.
   * @param query la consulta de conteo a ejecutar.
   * @return regresa el resultado de la consulta en forma entera, -1 si hubo algun error.
   */
    @Override
  public int getCount(CriteriaBuilder cb,String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      }
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      else
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        
       int i = 1;
        if(cb != null){
            if(cb.getValuesList() != null){
                for(Object value:cb.getValuesList()){
                    ps.setObject(i++, value);
                }

                this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
            }
            else
                this.lastQuery = query + cb.getPreparedCriteria();
        }
        else
           this.lastQuery = query; 
        
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      
      return rows;
    } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, 
                ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of personal.admincastores, filtered by cb when given.
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene la cantidad de objetos Admincastores en la base de datos.
     * @return la cantidad de objetos Admincastores en la base de datos.
     */
    @Override
  public int getCount() {
    // Counts every row, with no filter.
    return getCount(null);
  }

    /**
     * Obtiene la fecha actual desde la base de datos.
     * @return la fecha actual desde la base de datos.
     */
    @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // The time comes from the database server's clock, not the JVM's.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        java.util.Date o = rs.getTimestamp(1);
        return o;
      }
      return null;
    } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, 
                ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
     * Arma un objeto Admincastores con el registro actual del ResultSet.
     * @param rs el ResultSet posicionado en el registro a leer.
     * @return el objeto armado o null si rs es nulo.
     * @throws SQLException 
     */
    @Override
    public Admincastores getEntityFromRS(ResultSet rs) throws SQLException {
        Admincastores o = null;
        // Columns are read by plain name, so their position in SELECT * does not matter. The
        // ResultSet must already be on a row.
        if (rs!=null) {
            o = new Admincastores();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setStatus(rs.getInt("status"));
            o.setAltaadmon(rs.getInt("altaadmon"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setAltapor(rs.getInt("altapor"));
            return o;
        }
        return null;
    }
	
    /**
     * Arma un ModelMap con el registro actual del ResultSet, recorriendo los joins restantes.
     * @param rs el ResultSet posicionado en el registro a leer.
     * @param index indice de la columna actual.
     * @param join iterador de los joins pendientes.
     * @param actual el join que corresponde a esta tabla, o null para tomar el siguiente.
     * @return el ModelMap armado o null.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        // The alias is taken from actual when given, otherwise the next join is consumed for this
        // table. Columns are read by alias-qualified name, so the same table can appear twice
        // under different aliases.
        ModelMap mc = null;
        Admincastores o = null;
        if(rs != null && join != null){    
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Admincastores();
            
            //Setear los valores del objeto
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index moves on by one per column read, seven in all. For example, it enters as 1 and
            // 8 is passed to the next DAO, which keeps counting from there.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setAltaadmon(rs.getInt(alias + ".altaadmon"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            
              //Verificar si hay más join sino terminar con una llamada a un método
            if(join.hasNext()){
                Join j = join.next();
                    if(j.getDao() == null)
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    
                    // The next table's DAO comes from the injector, so it uses its own
                    // Persistencia and server. It receives j as actual so it does not consume
                    // another join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join,j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            
            //Agregar entidad creada al ModelMap que se va a regrasar
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Regresa la cadena de update solo con los campos que cambiaron.
     * @param before
     * @param after
     * @return la cadena de update, o vacia si no hubo cambios.
     */
    private String getShortUpdate(Admincastores before, Admincastores after) throws SQLException{
        // Builds a log string naming only the changed columns, with values taken from after. It is
        // never executed.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.admincastores SET ";
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getStatus() != after.getStatus()){
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if(before.getAltaadmon() != after.getAltaadmon()){
            temp += "altaadmon = ?, ";
            lista.add(after.getAltaadmon());
        }
        // This branch covers before set and after different or null. The next branch covers before
        // null and after set. Two nulls count as unchanged.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getAltapor() != after.getAltapor()){
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        // The temp string still equals the bare prefix only when no column differed, in which case
        // an empty string is returned.
        if(!temp.equals("UPDATE personal.admincastores SET ")){
            // Drops the trailing ", " left by the last changed column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpersonal = ? AND idoficina = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
