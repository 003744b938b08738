/*
 * Reads and writes rows of rutaslogisticas.cambio_programacion through JDBC and turns each row
 * into a Cambio_programacion. Rows are identified by four columns: idunidad, idtipounidad,
 * fechamovimiento and horamovimiento. Each public method opens its own connection from
 * persistencia for the injected server name, binds values through PreparedParams, and closes
 * statement, result set and connection in finally. The SQL text with its values filled in is kept
 * in lastQuery for logging and for getLastQuery. SQL errors are logged and turned into -1 or null
 * instead of being thrown. edit runs find before its UPDATE, and findBy with a JoinBuilder chains
 * getMapFromRS across the DAOs of each join.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Cambio_programacion;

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
 * <p>Clase para acceso a datos de la tabla: <blockquote><pre>cambio_programacion</pre></blockquote>
 */
public class Cambio_programacionDao implements GenericDao<Cambio_programacion> {
    
    /**
     * Source of connections; every method calls connect(server) once and closes what it gets.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; Guice fills it from the String
     * bound under the name "Server23".
     */
    protected String server;
    /**
     * Rendered SQL of the latest call on this instance. Most methods reset it to "" first and
     * every call overwrites it, so read it right after the call whose query you need.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); criteria text from a CriteriaBuilder is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.cambio_programacion";
    /**
     * Base for findBy(cb) and, through it, findAll; criteria are appended the same way.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.cambio_programacion";

    /* Busqueda por llave primaria */
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.cambio_programacion " +
              "WHERE idunidad = ? AND idtipounidad = ? AND fechamovimiento = ? AND horamovimiento = ? ";

    /*Insercion de la entidad cambio_programacion*/
    private static final String INSERT = "INSERT INTO rutaslogisticas.cambio_programacion " +
                                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"; 
    
    /* Borrado por llave primaria */
    private static final String DELETE = "DELETE FROM rutaslogisticas.cambio_programacion " +
              "WHERE idunidad = ? AND idtipounidad = ? AND fechamovimiento = ? AND horamovimiento = ? ";
    
    /* Actualizacion por llave primaria */
    private static final String UPDATE = "UPDATE rutaslogisticas.cambio_programacion " +
              "SET idrutalogistica = ?, idmotivocambio = ?, idpersonal = ?, destinoasignado = ?, observaciones = ?, idoficina = ?, idviaje = ?, idoficinaviaje = ? " +
              "WHERE idunidad = ? AND idtipounidad = ? AND fechamovimiento = ? AND horamovimiento = ?";
    
    /**
     * Guice builds the DAO with both values; nothing else sets them.
     */
    @Inject
    public Cambio_programacionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the reduced UPDATE from getShortUpdate, or "" when no column changed
     * or no row was found.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
     * INSERT lists no column names, so the twelve values must be bound in the table's column
     * order, as below. The result is the row count from executeUpdate, normally 1, or -1 when an
     * SQLException is caught.
     */
    @Override
    public long create(Cambio_programacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before try, so finally closes it on both the success and the
        // error path.
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdrutalogistica());
            pp.setInt(i++, o.getIdmotivocambio());
            // java.util.Date values are copied into java.sql.Date and java.sql.Time through their
            // millisecond value; a null field passes null on to PreparedParams.
            pp.setDate(i++, o.getFechamovimiento() != null ?new java.sql.Date(o.getFechamovimiento().getTime()): null);
            pp.setTime(i++, o.getHoramovimiento() != null ?new java.sql.Time(o.getHoramovimiento().getTime()): null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getDestinoasignado());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getIdoficina());    
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            
            
            // lastQuery is filled before executing so that the log call in the catch block
            // receives the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    

    /**
     * Returns -1 without running the UPDATE when find finds no row with obj's key. The key columns
     * appear only in the WHERE clause, so edit can change only the eight other columns. Returns
     * the updated row count, or -1 on SQLException.
     */
    @Override
    public int edit(Cambio_programacion obj) {
        lastQuery = "";
        // find uses its own connection, closed before the update opens another, and it overwrites
        // lastQuery.
        Cambio_programacion original = find(obj);
        if(original != null) {
            Cambio_programacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // Binding order follows the UPDATE text: the eight SET columns first, then the
                // four key columns of the WHERE clause.
                pp.setInt(i++, o.getIdrutalogistica());
                pp.setInt(i++, o.getIdmotivocambio());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getDestinoasignado());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getIdoficina());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setDate(i++, o.getFechamovimiento() != null ?new java.sql.Date(o.getFechamovimiento().getTime()): null);
                pp.setTime(i++, o.getHoramovimiento() != null ?new java.sql.Time(o.getHoramovimiento().getTime()): null);
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a successful call
                // lastQuery is always replaced, even when 0 rows were updated.
                if(key >= 0) {
                    // original was loaded with obj's key, so the integer key columns match and
                    // only the changed non-key columns are listed.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the four key columns and returns the number of rows removed: 0 when none matched,
     * -1 on SQLException.
     */
    @Override
    public int remove(Cambio_programacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setDate(i++, o.getFechamovimiento() != null ?new java.sql.Date(o.getFechamovimiento().getTime()): null);
            pp.setTime(i++, o.getHoramovimiento() != null ?new java.sql.Time(o.getHoramovimiento().getTime()): null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key fields of o are read. The result is a new object built from the database row,
     * or null when no row matches. It is also null on SQLException, so callers cannot tell the two
     * cases apart.
     */
    @Override
    public Cambio_programacion find(Cambio_programacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setDate(i++, o.getFechamovimiento() != null ?new java.sql.Date(o.getFechamovimiento().getTime()): null);
            pp.setTime(i++, o.getHoramovimiento() != null ?new java.sql.Time(o.getHoramovimiento().getTime()): null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs=ps.executeQuery();
            // The WHERE clause covers all four key columns, so only the first row is read.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * jb.toString() supplies the SELECT with its joins. With a null jb this returns an empty list
     * without connecting; on failure it returns null. It catches Exception rather than
     * SQLException because getMapFromRS can also throw the reflection exceptions it declares.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind. For example, criteria
                // "idunidad = ?" with values [5] gives "<joins> WHERE idunidad = ?". With an empty
                // list the criteria text is appended to the joins unchanged.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound by position from 1 in list order, so they must match
                        // the order of the ? marks in getPreparedCriteria.
                        ps.setObject(i++, value);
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
                // A fresh iterator is passed for each row so that the join chain starts again at
                // the first join; rows whose map comes back null are skipped.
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
     * Same query building as the join version but over FIND_BY_BASE. A null cb returns every row.
     * The result is an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Cambio_programacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cambio_programacion o = null;
        List<Cambio_programacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs=ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria builder means no WHERE clause, so this reads the whole table.
     */
    @Override
    public List<Cambio_programacion> findAll() {
        return findBy(null);
    }
    
    /**
     * query is a base count statement that criteria are appended to, as in findBy. The result is
     * the integer in the first column of the first row, 0 if no row is returned, and -1 on
     * SQLException. Example: GET_COUNT with "idtipounidad = ?" and [2] runs "SELECT COUNT(*) FROM
     * rutaslogisticas.cambio_programacion WHERE idtipounidad = ?" with 2 bound.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs=ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with criteria applied to this table's own count query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * The time comes from the database server's CURRENT_TIMESTAMP, not the JVM clock, and is
     * returned as a java.sql.Timestamp. The result is null when no row comes back or on
     * SQLException. lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs=ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by plain column names, so the caller must already have called
     * next(). Through JDBC, getInt and getLong give 0 for SQL NULL, so null numeric columns become
     * 0; the date, time and string fields stay null.
     */
    @Override
    public Cambio_programacion getEntityFromRS(ResultSet rs) throws SQLException {
        Cambio_programacion o = null;
        if (rs != null) {
            o = new Cambio_programacion();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdrutalogistica(rs.getInt("idrutalogistica"));
            o.setIdmotivocambio(rs.getInt("idmotivocambio"));
            o.setFechamovimiento(rs.getDate("fechamovimiento"));
            o.setHoramovimiento(rs.getTime("horamovimiento"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setDestinoasignado(rs.getString("destinoasignado"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            
            return o;
        }else {
            return null;
        }
    }
    
    /**
     * Reads this table's columns as "alias.column" from a joined result. The alias comes from
     * actual when a previous DAO passed its join, otherwise from the first join of the iterator.
     * index goes up once per column, 12 in all, and is handed on to the next DAO; this method
     * reads by name, not by index. Example: joins [cp, X] called with index 1 read cp's columns,
     * then X's DAO gets (rs, 13, iterator, X) and returns the map that cp's entity is added to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cambio_programacion o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Cambio_programacion();
            o.setIdunidad(rs.getInt(alias+".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            o.setIdrutalogistica(rs.getInt(alias+".idrutalogistica"));
            index++;
            o.setIdmotivocambio(rs.getInt(alias+".idmotivocambio"));
            index++;
            o.setFechamovimiento(rs.getDate(alias+".fechamovimiento"));
            index++;
            o.setHoramovimiento(rs.getTime(alias+".horamovimiento"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setDestinoasignado(rs.getString(alias+".destinoasignado"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdviaje(rs.getLong(alias+".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
            index++;
            
            // El siguiente join delega en su propio dao el armado del resto del mapa
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class of the join is resolved through the Guice injector, so it must be
                // a GenericDao that the injector can build.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO adds its entity
                // to as the recursion returns.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds text for logging only; this statement is never executed here. Only columns where
     * after differs from before go into SET, each with after's value, followed by the key WHERE
     * with after's key values. Example: observaciones changed from "a" to "b" gives "UPDATE
     * rutaslogisticas.cambio_programacion SET observaciones = ? WHERE ..." rendered with "b" and
     * the four key values.
     */
    private String getShortUpdate(Cambio_programacion before, Cambio_programacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.cambio_programacion SET ";
        
		if (before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if (before.getIdrutalogistica() != after.getIdrutalogistica()) {
			temp += "idrutalogistica = ?, ";
			lista.add(after.getIdrutalogistica());
		}
		if (before.getIdmotivocambio() != after.getIdmotivocambio()) {
			temp += "idmotivocambio = ?, ";
			lista.add(after.getIdmotivocambio());
		}
		// The first branch catches a changed non-null value, including a non-null value turned
		// null, since equals(null) is false. The second catches null turned non-null. Both null
		// counts as unchanged.
		if(before.getFechamovimiento() != null && !before.getFechamovimiento().equals(after.getFechamovimiento())) {
			temp += "fechamovimiento = ?, ";
                    lista.add(after.getFechamovimiento());
		} else if(before.getFechamovimiento() != after.getFechamovimiento() && (before.getFechamovimiento() == null || after.getFechamovimiento() == null)) {
			temp += "fechamovimiento = ?, ";
                    lista.add(after.getFechamovimiento());
		}
		if(before.getHoramovimiento() != null && !before.getHoramovimiento().equals(after.getHoramovimiento())) {
			temp += "horamovimiento = ?, ";
                    lista.add(after.getHoramovimiento());
		} else if(before.getHoramovimiento() != after.getHoramovimiento() && (before.getHoramovimiento() == null || after.getHoramovimiento() == null)) {
			temp += "horamovimiento = ?, ";
                    lista.add(after.getHoramovimiento());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Objects.equals treats two nulls as equal and any single null as a change.
		if (!Objects.equals(before.getDestinoasignado(), after.getDestinoasignado())) {
			temp += "destinoasignado = ?, ";
			lista.add(after.getDestinoasignado());
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if (!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		
        // The text still equal to its opening prefix means no column differed, so "" is returned
        // instead of a statement with an empty SET.
        if(!temp.equals("UPDATE rutaslogisticas.cambio_programacion SET ")) {
		// Removes the trailing ", " left by the last column that was added.
		temp = temp.substring(0, temp.length()-2);
		temp += " WHERE idunidad = ? AND idtipounidad = ? AND fechamovimiento = ? AND horamovimiento = ?";
		lista.add(after.getIdunidad());
		lista.add(after.getIdtipounidad());
		lista.add(after.getFechamovimiento());
		lista.add(after.getHoramovimiento());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
}
