/*
 * Reads and writes rows of the seminuevos.trasladistas table over plain JDBC. Each public method
 * opens its own connection through persistencia with the injected server key, binds values by
 * position, stores the rendered SQL in lastQuery, and closes the statement, result set and
 * connection in finally. SQL failures are logged with that text and reported as -1 or null rather
 * than thrown. edit first loads the stored row through find, then swaps lastQuery for a text that
 * names only the changed columns. The join listing chains getMapFromRS across other DAOs taken
 * from InjectorContainer, so that one result row yields a ModelMap holding one model per alias.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Trasladistas;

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

public class TrasladistasDao implements GenericDao<Trasladistas>{

    /**
     * Supplies connections; connect(server) is called once per operation and the connection is
     * closed in that operation's finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by every call on this instance, so it only describes the most recent operation;
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    /**
     * Base text for both getCount overloads; criteria are appended to it exactly as in findBy.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.trasladistas";
    
    private final static String FIND_BY_BASE = "SELECT * FROM seminuevos.trasladistas";
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idtrasladista = ? ";
    /**
     * No column list is given, so the null and the eight placeholders must follow the table's
     * column order; create binds them in that same order.
     */
    private final static String INSERT = "INSERT INTO seminuevos.trasladistas VALUES (null,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM seminuevos.trasladistas WHERE idtrasladista = ? ";
    /**
     * Only these four columns are written by edit; nombre, apellidos and fecharegistro keep their
     * stored values whatever the passed object holds.
     */
    private final static String UPDATE = "UPDATE seminuevos.trasladistas SET idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idtrasladista = ?";

    /**
     * The Guice-injected name "Server13" becomes the key handed to persistencia.connect by every
     * method.
     */
    @Inject
    public TrasladistasDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the short diff text from getShortUpdate, not the full
     * UPDATE, and it is empty when nothing differed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Trasladistas o) {
    	this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            		pp.setInt(i++, o.getIdpersonal());
			// java.util dates are converted to java.sql types by their millisecond value; a null
			// date binds SQL NULL instead of failing on getTime.
			pp.setDate(i++, o.getFecharegistro()!=null?new java.sql.Date(o.getFecharegistro().getTime()):null);
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getApepaterno());
			pp.setString(i++, o.getApematerno()!=null?o.getApematerno():null);
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Built before executing so the catch block can log the exact statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery ,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Trasladistas obj) {
    	this.lastQuery = "";
            // The lookup runs on its own connection before the update and resets lastQuery; the
            // stored copy it returns is later compared against obj.
            Trasladistas original = find(obj);
            if (original != null) {
                Trasladistas o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(this.server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    		pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getIdtrasladista());
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so on success lastQuery is
                    // always replaced, including when zero rows matched.
                    if (key>=0) {
                        this.lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
                } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }
        return -1;
    }

    @Override
    public int remove(Trasladistas o) {
    	this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtrasladista());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return  key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Trasladistas find(Trasladistas o) {
    	this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtrasladista());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // WHERE is added only when the criteria carry bound values; otherwise the criteria
            // text is appended directly, so it must bring its own leading space or keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                    this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for each row, and the first Join
                // it yields names the alias for this table's columns.
                mm= getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!= null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Trasladistas> findBy(CriteriaBuilder cb) {
    	this.lastQuery = "";
        Trasladistas o = null;
        List<Trasladistas> list = new ArrayList<Trasladistas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                    this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o!= null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Trasladistas> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                    this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
	
    @Override
    public int getCount() {
        return getCount(null, GET_COUNT);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    // Convertir el resultSet en el objeto de la entidad
    @Override
    public Trasladistas getEntityFromRS(ResultSet rs) throws SQLException {
        Trasladistas o = null;
        if (rs != null) {
            o = new Trasladistas();
                o.setIdtrasladista(rs.getInt("idtrasladista"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFecharegistro(rs.getDate("fecharegistro"));
                o.setNombre(rs.getString("nombre"));
                o.setApepaterno(rs.getString("apepaterno"));
                o.setApematerno(rs.getString("apematerno"));
                o.setEstatus(rs.getInt("estatus"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /*!
     * Obtener el objeto ModelMap para los listado con JoinBuilder
     @param rs Es el ResultSet recogido desde el MD
     @param index Índice inicial para recoger campos del ResultSet, debe ser en 1
     @param join Iterator de JoinList para obtener todas las clases dao para los joins
     @return ModelMap
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Trasladistas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When a caller passes the current Join, its alias is used without advancing the
            // iterator; the first call passes null and consumes the first Join here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Trasladistas();
                    o.setIdtrasladista(rs.getInt(alias + ".idtrasladista"));
                    // Values are read by alias-qualified label, not by position, but index still
                    // advances by nine so the next DAO receives the running column position.
                    index++;
                    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                    index++;
                    o.setFecharegistro(rs.getDate(alias + ".fecharegistro"));
                    index++;
                    o.setNombre(rs.getString(alias + ".nombre"));
                    index++;
                    o.setApepaterno(rs.getString(alias + ".apepaterno"));
                    index++;
                    o.setApematerno(rs.getString(alias + ".apematerno"));
                    index++;
                    o.setEstatus(rs.getInt(alias + ".estatus"));
                    index++;
                    o.setFechamod(rs.getDate(alias + ".fechamod"));
                    index++;
                    o.setHoramod(rs.getTime(alias + ".horamod"));
                    index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao()==null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO class comes from the Join and is instantiated through the injector;
                // it gets the same iterator and the Join just taken, so it does not consume that
                // Join again.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            } else {
                mc = new ModelMap(new HashMap()); 
            }
            // Added after the recursive call returns, so every DAO in the chain puts its model
            // into the same map created at the end.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Crear texto con los datos modificados
    private String getShortUpdate(Trasladistas before, Trasladistas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seminuevos.trasladistas SET ";
                if (before.getIdtrasladista()!=after.getIdtrasladista()) {
                    temp = temp + "idtrasladista = ?, ";
                    lista.add(after.getIdtrasladista());
                 }
                if (before.getIdpersonal()!=after.getIdpersonal()) {
                    temp = temp + "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                 }
                // For nullable dates, the first test catches a changed non-null value, and the
                // else branch catches null versus non-null. Before null and after set: the first
                // test fails and the else includes the column. Both null: before != after is
                // false, so the column is skipped.
                if (before.getFecharegistro() != null && !before.getFecharegistro().equals(after.getFecharegistro())) {
                    temp = temp + "fecharegistro = ?, ";
                    lista.add(after.getFecharegistro());
                } else {
                    if (before.getFecharegistro() != after.getFecharegistro() && (before.getFecharegistro() == null || after.getFecharegistro() == null)){
                        temp = temp + "fecharegistro = ?, ";
                        lista.add(after.getFecharegistro());
                    }
                }
                if (!before.getNombre().equals(after.getNombre())) {
                    temp = temp + "nombre = ?, ";
                    lista.add(after.getNombre());
                 }
                if (!before.getApepaterno().equals(after.getApepaterno())) {
                    temp = temp + "apepaterno = ?, ";
                    lista.add(after.getApepaterno());
                 }
                // el apellido materno puede venir nulo
                if (!java.util.Objects.equals(before.getApematerno(), after.getApematerno())) {
                    temp = temp + "apematerno = ?, ";
                    lista.add(after.getApematerno());
                 }
                if (before.getEstatus()!=after.getEstatus()) {
                    temp = temp + "estatus = ?, ";
                    lista.add(after.getEstatus());
                 }
                if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                    temp = temp + "fechamod = ?, ";
                    lista.add(after.getFechamod());
                } else {
                    if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                        temp = temp + "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
                }
                if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                    temp = temp + "horamod = ?, ";
                    lista.add(after.getHoramod());
                } else {
                    if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                        temp = temp + "horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
                }
        // Still equal to the bare prefix only when no column differed, in which case an empty
        // string is returned instead of an UPDATE with no SET items.
        if (!temp.equals("UPDATE seminuevos.trasladistas SET ")) {
            temp = temp.substring(0,temp.length()-2);
            temp = temp + " WHERE idtrasladista = ?";
            lista.add(after.getIdtrasladista());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
