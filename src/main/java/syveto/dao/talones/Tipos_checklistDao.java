package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipos_checklist;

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

/**
 * Each method opens its own connection to server through persistencia and closes it in finally.
 * lastQuery is kept per instance and is overwritten by every call.
 */
public class Tipos_checklistDao implements GenericDao<Tipos_checklist>{
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    /**
     * Only create reads this flag. When it is true, inserts use INSERT IGNORE until it is set
     * back.
     */
    protected boolean IGNORE = false;
    //querys
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tipos_checklist";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.tipos_checklist";
    private static final String FIND_BY_ID = "SELECT * FROM talones.tipos_checklist "
			+ "WHERE id_tipo_checklist = ? ";
    private static final String INSERT = "INSERT INTO talones.tipos_checklist "
			+ "VALUES (null,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.tipos_checklist "
			+ "VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.tipos_checklist "
			+ "WHERE id_tipo_checklist = ? ";
	private static final String UPDATE = "UPDATE talones.tipos_checklist SET "
			+ "tipo_checklist = ?, "
			+ "fecha_alta = ?, "
			+ "hora_alta = ?, "
			+ "fechamod = ?, "
			+ "horamod = ? "
			+ "WHERE id_tipo_checklist = ?";
    /**
     * Constructor con parametros recomendado para el patron injection.
     *
     * @param persistencia Clase ORM
     * @param server Nombre del server al que se va intentar conectar
     */
    @Inject
    public Tipos_checklistDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // New instances always start with plain INSERT.
        this.IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo para la creacion de registros en la base de datos a traves de un objeto.
     *
     * @param o Objeto de tipo generico que se desea guardar en la base de datos
     * @return Llave primaria generada, o número de filas afectadas si no se genera llave; -1 en caso de error
     */
    @Override
    public long create(Tipos_checklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
			PreparedParams pp = new PreparedParams(ps);
	           int i = 1;
        		pp.setString(i++, o.getTipo_checklist());
			// java.util values are converted to java.sql.Date and java.sql.Time through their
			// millisecond value. fecha columns receive the date and hora columns the time. A null
			// field is bound as SQL NULL.
			pp.setDate(i++, o.getFecha_alta()!=null?new Date(o.getFecha_alta().getTime()):null);
			pp.setTime(i++, o.getHora_alta()!=null?new Time(o.getHora_alta().getTime()):null);
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            // The logged text is built before execution so the catch block can log the exact
            // statement that failed.
            if (this.isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // The first value in VALUES is null so the database generates id_tipo_checklist. The
            // five parameters are positional and must follow the table's column order. If no
            // generated key comes back, this affected-row count is returned instead, so a row
            // skipped by INSERT IGNORE gives 0.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                //se obtiene la llave primaria generada
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
           	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates an SQL error from a valid key or row count, and the failing statement
            // is logged.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Metodo para actualizar registros en la base de datos a partir de un objeto.
     *
     * @param obj Objeto con los datos a actualizar
     * @return El valor de filas afectadas.
     */
    @Override
    public int edit(Tipos_checklist obj) {
            lastQuery = "";
            // The stored row is read first. This gives -1 without touching the table when no row
            // has this id or the lookup fails, and keeps the old values for the short update text.
            // find also resets lastQuery.
            Tipos_checklist original = find(obj);
            if (original == null) {
                return -1;
            }
            Tipos_checklist o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
			pp.setString(i++, o.getTipo_checklist());
			pp.setDate(i++, o.getFecha_alta()!=null?new Date(o.getFecha_alta().getTime()):null);
			pp.setTime(i++, o.getHora_alta()!=null?new Time(o.getHora_alta().getTime()):null);
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                    pp.setInt(i++, o.getId_tipo_checklist());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    if (key >= 0) {
                        // After execution, lastQuery holds only the changed columns rather than
                        // the full statement. It is empty when the object matched the stored row.
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }
    }
    /**
     * Metodo para borrar usando un objeto
     *
     * @param o Objeto con el que se busca.
     * @return El número de filas afectadas cuando se ejecuta el borrado
     */
    @Override
    public int remove(Tipos_checklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is used, and a missing id gives 0 affected rows.
            pp.setInt(i++, o.getId_tipo_checklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
           	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Metodo para buscar registros en la base de datos a partir de un objeto.
     *
     * @param o Objeto con el que se busca.
     * @return El objeto recuperado de la base de datos.
     */
    @Override
    public Tipos_checklist find(Tipos_checklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_tipo_checklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A new object is returned and the argument is not filled. null means either no row
            // with this id or an SQL error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Metodo para obtener objetos que estan relacionados con una o mas tablas.
     *
     * @param cb Objeto Critiria Builder
     * @param jb Objeto Join Builder
     * @return Lista de objetos.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	// Without a join builder there is no query text, so an empty list is returned without
    	// connecting.
    	if(jb==null){
    		return new ArrayList<ModelMap>();
    	}
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        Iterator<Join> join;
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is added only when there are bound values. Otherwise the criteria text is
                // appended unchanged and must supply its own leading space or keyword.
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList()!= null) {
                    // Values are bound in list order starting at index 1, so they must follow the
                    // order of the ? marks in the criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator, so the join chain always starts from its first
                // join.
                join = jb.getJoinList().iterator();
                mm = getMapFromRS(rs, 1, join, null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Metodo para obtener una lista de objetos, relacionados a una tabla en especifico utilizando criterios de seleccion.
     *
     * @param cb Objeto CriteriaBuilder
     * @return List Lista de objetos de la tabla.
     */
    @Override
    public List<Tipos_checklist> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipos_checklist o = null;
        List<Tipos_checklist> list = new ArrayList<Tipos_checklist>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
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
     	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Metodo para obtener todos los registros de una tabla.
     *
     * @return List Lista de objetos de la tabla.
     */
    @Override
    public List<Tipos_checklist> findAll() {
        return findBy(null);
    }
    /**
     * Método para obtener la cantidad de registros considerando un query para conteo y filtrado por criterios
     *
     * @param cb Objeto CriteriaBuilder
     * @param query Query para conteo
     * @return Cantidad de registros del query
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row. -1 means an SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The caller's query is used as given, and criteria are appended the same way as
                // in findBy.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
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
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Método para obtener la cantidad de registros el query definido del Dao
     *
     * @param cb Objeto CriteriaBuilder
     * @return Cantidad de registros del query
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    /**
     * Método para obtener la cantidad de registros el query definido del Dao
     *
     * @return Cantidad de registros del query
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    /**
     * Método para obtener la fecha actual del sistema repecto al servidor de base de datos
     *
     * @return Fecha actual del servidor de base de datos
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
     	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Metodo para obtener de un resulset un objeto de su respectiva entidad.
     *
     * @param rs Objeto de tipo resulset a partir del cual se tratara los datos para obtener el objeto.
     * @return Objeto con las propiedades del resulset.
     * @throws SQLException Excepcion lanzada cuado ocurre un problema con la estructura del Resulset.
     */
    @Override
    public Tipos_checklist getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by column name without moving the cursor, so the caller must call
        // next() first. A NULL id column becomes 0.
        Tipos_checklist o = null;
        if (rs != null) {
            o = new Tipos_checklist();
			o.setId_tipo_checklist(rs.getInt("id_tipo_checklist"));
			o.setTipo_checklist(rs.getString("tipo_checklist"));
			o.setFecha_alta(rs.getDate("fecha_alta"));
			o.setHora_alta(rs.getTime("hora_alta"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }
    /**
     * Metodo para obtener de un resulset un objeto de su respectiva entidad,
     *
     * @param rs Objeto de tipo resulset a partir del cual se tratara los datos para obtener el objeto.
     * @param index Entero que define el numero de columna del resulset a obtener
     * @param join Iterator de Objetos Join, que se obtienen de un JoinBuilder
     * @param actual Join donde se guardara el objeto, nulo si es el primero
     * @return ModelMap con los objetos del renglon, indexados por alias
     * @throws SQLException Excepcion lanzada cuado ocurre un problema con la estructura del Resulset.
     * @throws InstantiationException Excepcion que puede lanzar cuando falla el Inyector de Guice
     * @throws IllegalAccessException Excepcion que puede lanzar cuando falla el Inyector de Guice
     */
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    	ModelMap mc = null;
        Tipos_checklist o = null;
        if (rs != null && join != null) {
        	String alias = null;
			// A call from another dao in the chain passes its Join, whose alias names these
			// columns. The first call takes the alias from the next join in the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
            o = new Tipos_checklist();
			// Columns are read by "alias.column" labels. index only counts the six columns read
			// here and is passed on: starting at 1, the next dao receives 7.
			o.setId_tipo_checklist(rs.getInt(alias+".id_tipo_checklist"));
			index++;
			o.setTipo_checklist(rs.getString(alias+".tipo_checklist"));
			index++;
			o.setFecha_alta(rs.getDate(alias+".fecha_alta"));
			index++;
			o.setHora_alta(rs.getTime(alias+".hora_alta"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			// Each remaining join's dao is obtained from the injector and fills the same map
			// recursively. The last entity in the chain creates the map, and each level adds its
			// own model under its alias on the way back.
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
	            mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds a readable UPDATE holding only the columns whose values differ between the stored row
     * and the new object. For example, if only horamod changed, it returns "UPDATE
     * talones.tipos_checklist SET horamod = ? WHERE id_tipo_checklist = ?" filled with the new
     * horamod and the id. It returns an empty string when nothing differs.
     */
    private String getShortUpdate (Tipos_checklist before, Tipos_checklist after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.tipos_checklist SET ";
        if(before.getId_tipo_checklist() != after.getId_tipo_checklist()){
            temp += "id_tipo_checklist = ?, ";
            lista.add(after.getId_tipo_checklist());
        }
        if(!before.getTipo_checklist().equals(after.getTipo_checklist())){
            temp += "tipo_checklist = ?, ";
            lista.add(after.getTipo_checklist());
        }
		// The first branch covers a non-null old value that differs, including a new null. The
		// else branch covers an old null becoming non-null. Date equality compares exact
		// millisecond values.
		if(before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta())){
            temp += "fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        }else if(before.getFecha_alta() != after.getFecha_alta() && (before.getFecha_alta()==null || after.getFecha_alta()==null)){
            temp += "fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        }
		if(before.getHora_alta() != null && !before.getHora_alta().equals(after.getHora_alta())){
            temp += "hora_alta = ?, ";
            lista.add(after.getHora_alta());
        }else if(before.getHora_alta() != after.getHora_alta() && (before.getHora_alta()==null || after.getHora_alta()==null)){
            temp += "hora_alta = ?, ";
            lista.add(after.getHora_alta());
        }
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // At least one column was added, so the trailing ", " (2 characters) is cut before the
        // WHERE clause is appended.
        if(!temp.equals("UPDATE talones.tipos_checklist SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_tipo_checklist = ?";
            lista.add(after.getId_tipo_checklist());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
