/*
 * Reads and writes rows of the rutaslogisticas.distribucion_miercoles table over JDBC, one entity
 * object per row. Each method opens its own connection through persistencia, prepares a constant
 * or assembled SQL statement and binds parameters in column order. Before running, it stores a
 * readable copy of the statement with its values in lastQuery for logging, and it closes every
 * resource in finally. SQL errors are logged and turned into -1 or null instead of being thrown.
 * edit first loads the current row through find, and getMapFromRS passes a shared join iterator
 * from DAO to DAO to fill one ModelMap per result row.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Distribucion_miercoles;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Distribucion_miercolesDao implements GenericDao<Distribucion_miercoles> {

/**
 * Supplies a fresh connection on every call; server picks which one and is bound from the
 * "Server23" named injection.
 */
protected Persistencia persistencia;
protected String server;
/**
 * Holds the last statement text with its values filled in, for the error log; most methods reset
 * it to "" before starting.
 */
protected String lastQuery = "";
/**
 * When true, create runs INSERT_IGNORE instead of INSERT; the flag persists on this instance until
 * setIGNORE changes it.
 */
protected boolean IGNORE=false;
@Inject
public Distribucion_miercolesDao(Persistencia persistencia, @Named("Server23") String server) {
this.persistencia = persistencia;
this.server = server;
this.IGNORE=false;
} 
public String getLastQuery() {
return lastQuery;
}

@Override
public long create(Distribucion_miercoles o)  {
	 this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // The connection is taken before the try so the finally block can always close it, even when
    // preparing the statement fails.
    Connection conn = persistencia.connect(server);
    try {
        if(this.isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
		else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

        PreparedParams pp = new PreparedParams(ps);
        // The nine bindings must follow the table's column order after the first column, which
        // INSERT fills with a literal null.
        int i = 1;     
        pp.setInt(i++, o.getTipo_unidad());
pp.setInt(i++, o.getQuimico());
// The millisecond value is wrapped in java.sql.Time so it binds as a TIME parameter; a null
// departure hour binds as SQL NULL.
pp.setTime(i++, o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
pp.setInt(i++, o.getOrden());
pp.setInt(i++, o.getEstatus());
pp.setString(i++, o.getObservaciones());
pp.setInt(i++, o.getMotivos());
pp.setInt(i++, o.getId_personal());
pp.setString(i++, o.getId_oficina());
// lastQuery is built before execution so that a failing insert is logged with the exact statement
// and values.
if(this.isIGNORE())
this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
else
this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
        // key first holds the affected-row count and is replaced by the generated key when one is
        // returned, so with no generated key the caller gets the row count instead.
        long key = ps.executeUpdate();
        rs = ps.getGeneratedKeys();
        if (rs.next()) {
        	key = rs.getLong(1);
        }
        return key;
    } catch (SQLException ex) {
    // -1 marks failure; a generated key of -1 is not expected, so callers can tell the two apart.
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
    } 
}

@Override
public int edit(Distribucion_miercoles obj) {
        this.lastQuery = "";    
    // The current row is loaded by id_carga and is used later to describe what changed; if no row
    // exists or the lookup fails, edit returns -1 without touching the table.
    Distribucion_miercoles original = this.find(obj);
    if(original != null) {
        Distribucion_miercoles o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            // Ten parameters: the nine data columns, then id_carga for the WHERE clause, matching
            // the order of the UPDATE constant.
            int i = 1;         
            pp.setInt(i++, o.getTipo_unidad());
pp.setInt(i++, o.getQuimico());
pp.setTime(i++, o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
pp.setInt(i++, o.getOrden());
pp.setInt(i++, o.getEstatus());
pp.setString(i++, o.getObservaciones());
pp.setInt(i++, o.getMotivos());
pp.setInt(i++, o.getId_personal());
pp.setString(i++, o.getId_oficina());
pp.setInt(i++, o.getId_carga());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key =  ps.executeUpdate();
            // executeUpdate returns zero or more on success, so this always runs after a
            // successful update and swaps lastQuery for a statement that lists only the changed
            // columns, or "" when none changed.
            if(key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1; 
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        } 
    } else {
        return -1;
    }
}

@Override
public int remove(Distribucion_miercoles o)  {
         this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(DELETE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        // Only id_carga from the argument is used; its other fields do not matter for the delete.
        pp.setInt(i++, o.getId_carga());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
        // Returns the number of rows deleted, which is 0 when no row has that id.
        int key = ps.executeUpdate();
        return key;
    } catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
    } 
}

@Override
public Distribucion_miercoles find(Distribucion_miercoles o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(FIND_BY_ID);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        // The id is taken from the argument, but the result is a new object built from the row,
        // not the argument itself.
        pp.setInt(i++, o.getId_carga());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        rs = ps.executeQuery();
        // A missing row returns null, the same value a SQL error returns.
        if (!rs.next()) {
            return null;
        }
        o = getEntityFromRS(rs);        
        return o;
    } catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return null;
    } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    } 
}

@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null join builder returns an empty list without querying, while an error returns null.
    if(jb == null) {
        return new ArrayList<>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        // SQL assembly: with no criteria the join SQL runs alone; with criteria but no values the
        // criteria text is appended as is; with values, " WHERE " is inserted between them.
        if(cb == null) {
            ps = conn.prepareStatement(jb.toString());
        } else {
            if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
        }
        // Criteria values are bound positionally from 1 with setObject, in the order the criteria
        // builder lists them.
        int i = 1;
        if(cb != null) {
            if(cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
        } else {
            lastQuery = jb.toString();
        }
        rs = ps.executeQuery();
        
        while (rs.next()) {
            // Each row starts a new iterator over the join list and a column index of 1, so every
            // row is mapped from the first join; null maps are skipped.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if(mm != null) {
                list.add(mm);
            }
        }
        return list;
    } catch (Exception ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return null;
    } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
}

@Override
public List<Distribucion_miercoles> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Distribucion_miercoles o = null;
    List<Distribucion_miercoles> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        // Same statement assembly as the join variant, but over FIND_BY_BASE, mapping each row
        // straight to an entity.
        if(cb == null) {
            ps = conn.prepareStatement(FIND_BY_BASE);
        } else {
            if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                 ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
        }
        int i = 1;
        if(cb != null) {
            if(cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
        } else {
            lastQuery = FIND_BY_BASE;
        }
        rs = ps.executeQuery();
       
        while (rs.next()) {
            // getEntityFromRS returns null only for a null result set, so every row read here
            // becomes an entity.
            o = getEntityFromRS(rs);   
            if(o != null)
                list.add(o);
        }
        return list;
    } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return null;
    } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
}

@Override
public List<Distribucion_miercoles> findAll() {
    // Passing null criteria selects every row of the table.
    return this.findBy(null);
}

@Override
public int getCount(CriteriaBuilder cb , String query) {
        this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
        if(cb == null) {
            ps = conn.prepareStatement(query);
        } else {
            if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                 ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
        }
        int i = 1;
        if(cb != null) {
            if(cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                this.lastQuery = query + cb.getPreparedCriteria();
            }
        } else {
            lastQuery = query;
        }
        rs = ps.executeQuery();
        // Reads the first column of the first row; rows stays 0 when the query returns no row.
        if (rs.next()) {
            rows = rs.getInt(1);
        }        
        return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    } 
}

@Override
public int getCount(CriteriaBuilder cb) {
        // Uses GET_COUNT, which counts the rows of the whole table before any criteria are
        // applied.
        return this.getCount(cb, GET_COUNT);
    }

@Override
public int getCount() {
        return getCount(null);
}

@Override
public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(CURRENT_DATE);
        rs = ps.executeQuery();
        if (!rs.next()) {
            return null;
        }
        // getTimestamp returns a java.sql.Timestamp, a Date subclass that keeps the time of day.
        Date o = rs.getTimestamp(1);        
        return o;
    } catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, CURRENT_DATE, Thread.currentThread().getStackTrace());
        return null;
    } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    } 
}

private final static String GET_COUNT="SELECT COUNT(*) FROM rutaslogisticas.distribucion_miercoles";
private final static String FIND_BY_BASE="SELECT * FROM rutaslogisticas.distribucion_miercoles";
private final static String FIND_BY_ID="SELECT * FROM rutaslogisticas.distribucion_miercoles WHERE id_carga = ? ";
private final static String CURRENT_DATE="SELECT CURRENT_TIMESTAMP";
/**
 * The leading null fills the first column, whose value create then reads back through
 * getGeneratedKeys.
 */
private final static String INSERT = "INSERT INTO rutaslogisticas.distribucion_miercoles VALUES (null,?,?,?,?,?,?,?,?,?)";
private final static String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.distribucion_miercoles VALUES (null,?,?,?,?,?,?,?,?,?)";
private final static String DELETE = "DELETE FROM rutaslogisticas.distribucion_miercoles WHERE id_carga = ? ";
/**
 * id_carga is the last placeholder, so edit binds it tenth.
 */
private final static String UPDATE = "UPDATE rutaslogisticas.distribucion_miercoles SET tipo_unidad = ?, quimico = ?, hora_salida = ?, orden = ?, estatus = ?, observaciones = ?, motivos = ?, id_personal = ?, id_oficina = ? WHERE id_carga = ?";
@Override
public Distribucion_miercoles getEntityFromRS(ResultSet rs) throws SQLException { 
    Distribucion_miercoles o = null;
    if(rs != null) {
        o = new Distribucion_miercoles();
        o.setId_carga(rs.getInt("id_carga"));
        o.setTipo_unidad(rs.getInt("tipo_unidad"));
        o.setQuimico(rs.getInt("quimico"));
        o.setHora_salida(rs.getTime("hora_salida"));
        o.setOrden(rs.getInt("orden"));
        o.setEstatus(rs.getInt("estatus"));
        o.setObservaciones(rs.getString("observaciones"));
        o.setMotivos(rs.getInt("motivos"));
        o.setId_personal(rs.getInt("id_personal"));
        o.setId_oficina(rs.getString("id_oficina"));   
    } else {
        return null;
    }
    return o;
}

@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Distribucion_miercoles o = null;
    if(rs != null && join != null) {
        String alias = null;
        // When called from another DAO, actual carries this table's alias; on the first call the
        // first join is taken from the iterator instead.
        if(actual != null) {
            alias = actual.getAlias();
        } else if(join.hasNext()){
            Join j = join.next(); 
            alias = j.getAlias();
        }
        o = new Distribucion_miercoles();
        o.setId_carga(rs.getInt(alias+".id_carga"));
        index++;
        o.setTipo_unidad(rs.getInt(alias+".tipo_unidad"));
        index++;
        o.setQuimico(rs.getInt(alias+".quimico"));
        index++;
        o.setHora_salida(rs.getTime(alias+".hora_salida"));
        index++;
        o.setOrden(rs.getInt(alias+".orden"));
        index++;
        o.setEstatus(rs.getInt(alias+".estatus"));
        index++;
        o.setObservaciones(rs.getString(alias+".observaciones"));
        index++;
        o.setMotivos(rs.getInt(alias+".motivos"));
        index++;
        o.setId_personal(rs.getInt(alias+".id_personal"));
        index++;
        o.setId_oficina(rs.getString(alias+".id_oficina"));
        index++;

        // The next join's DAO is obtained from the injector and called with the same iterator, so
        // each DAO consumes one join; the deepest DAO creates the map and each level adds its
        // entity on the way back.
        if(join.hasNext()) {
            Join j = join.next(); 
            if(j.getDao() != null) {
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // A join without a DAO class aborts mapping; findBy with joins catches this and
                // returns null.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
        } else {
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
    }
    return mc;
}
/**
 * Builds a readable UPDATE for logging only, never executed, listing each column whose value
 * differs. For example, if only orden changes from 3 to 5 on id 7, the result is "... SET orden =
 * ? WHERE id_carga = ?" filled with 5 and 7.
 */
private String getShortUpdate(Distribucion_miercoles before, Distribucion_miercoles after) throws SQLException {
    
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE rutaslogisticas.distribucion_miercoles SET ";
    // before came from find by after's id_carga, so this column normally matches and is not
    // listed.
    if(before.getId_carga() != after.getId_carga()) {
        temp += "id_carga = ?, ";
        lista.add(after.getId_carga());
    }
    
    if(before.getTipo_unidad() != after.getTipo_unidad()) {
        temp += "tipo_unidad = ?, ";
        lista.add(after.getTipo_unidad());
    }
    
    if(before.getQuimico() != after.getQuimico()) {
        temp += "quimico = ?, ";
        lista.add(after.getQuimico());
    }
    
    // Counts a change in either direction, including null to a value and a value to null; when
    // both are null there is no change.
    if(before.getHora_salida() != null ? !before.getHora_salida().equals(after.getHora_salida()) : before.getHora_salida() != after.getHora_salida()
        && (before.getHora_salida() == null || after.getHora_salida() == null)) {
        temp += "hora_salida = ?, ";
       lista.add(after.getHora_salida());
    }
    
    if(before.getOrden() != after.getOrden()) {
        temp += "orden = ?, ";
        lista.add(after.getOrden());
    }
    
    if(before.getEstatus() != after.getEstatus()) {
        temp += "estatus = ?, ";
        lista.add(after.getEstatus());
    }
    
    // Objects.equals treats two null texts as equal and a null against a value as a change.
    if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
        temp += "observaciones = ?, ";
        lista.add(after.getObservaciones());
    }
    
    if(before.getMotivos() != after.getMotivos()) {
        temp += "motivos = ?, ";
        lista.add(after.getMotivos());
    }
    
    if(before.getId_personal() != after.getId_personal()) {
        temp += "id_personal = ?, ";
        lista.add(after.getId_personal());
    }
    
    if(!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
        temp += "id_oficina = ?, ";
        lista.add(after.getId_oficina());
    }
    
    // The text still equals the bare prefix only when no column changed; otherwise the trailing ",
    // " (two characters) is cut before the WHERE clause is added.
    if(!temp.equals("UPDATE rutaslogisticas.distribucion_miercoles SET ")) {
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE id_carga = ?";
        lista.add(after.getId_carga());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
        // "" means the update changed no column.
        return "";
    }
}

/**
 * @return the IGNORE
 */
public boolean isIGNORE() {
	// Read by create on every call to choose between INSERT and INSERT IGNORE.
	return IGNORE;
}

/**
 * @param IGNORE the IGNORE to set
 */
public void setIGNORE(boolean IGNORE) {
	// Affects only later create calls on this same instance.
	this.IGNORE = IGNORE;
}

}
