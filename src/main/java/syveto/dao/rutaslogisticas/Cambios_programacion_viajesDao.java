/*
 * Reads and writes rows of the rutaslogisticas.cambios_programacion_viajes table over JDBC. Each
 * database method opens its own connection for the injected server name, binds parameters through
 * PreparedParams, and closes the result set, statement and connection in finally. Before
 * executing, methods store a rendering of the SQL with its values filled in, in lastQuery. SQL
 * errors are logged with that text and turned into -1 or null instead of being thrown. edit loads
 * the stored row through find first, and the join variant of findBy builds one ModelMap per row by
 * chaining getMapFromRS through the DAO of every join.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Cambios_programacion_viajes;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Cambios_programacion_viajesDao implements GenericDao<Cambios_programacion_viajes>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the most recent SQL with values inlined, for getLastQuery and for error logs; most
     * methods reset it to "" on entry, so it only reflects the latest call on this instance.
     */
    protected String lastQuery = "";

    /**
     * Default count query for getCount(cb); criteria text is appended to it the same way findBy
     * appends to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.cambios_programacion_viajes";

    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.cambios_programacion_viajes";

    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.cambios_programacion_viajes WHERE idcambios_programacion = ? ";

    /**
     * Relies on positional table column order: the id column gets null and its value is read back
     * through the generated keys, while the ten placeholders match the ten binds in create.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.cambios_programacion_viajes VALUES (null,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM rutaslogisticas.cambios_programacion_viajes WHERE idcambios_programacion = ? ";

    /**
     * Ten SET placeholders followed by the id as the eleventh; edit binds in exactly this order,
     * so adding a column means changing both places.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.cambios_programacion_viajes SET idRuta = ?, fechaProgramacion = ?, tipoUnidad = ?, estatus = ?, motivos = ?, observaciones = ?, idOficina = ?, idPersonal = ?, fechaMod = ?, horaMod = ? WHERE idcambios_programacion = ?";

    @Inject
	public Cambios_programacion_viajesDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	

	@Override
	public long create(Cambios_programacion_viajes o) {

		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);

		try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdRuta());
			// Converts java.util.Date to java.sql.Date by epoch milliseconds, and a missing date
			// is passed on as null.
			pp.setDate(i++, o.getFechaProgramacion() != null ? new java.sql.Date(o.getFechaProgramacion().getTime()) : null);
			pp.setInt(i++, o.getTipoUnidad());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getMotivos());
			pp.setString(i++, o.getObservaciones());
			pp.setString(i++, o.getIdOficina());
			pp.setInt(i++, o.getIdPersonal());
			pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null);
			pp.setTime(i++, o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null);
	

			// Set before execution so that a failing statement is logged with the exact values
			// that were sent.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count and is only overwritten if the generated-keys result has
            // a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
	}

    @Override
    public int edit(Cambios_programacion_viajes obj) {

        lastQuery = "";

        // Looks up the stored row by the id of obj; it serves both as an existence check and as
        // the baseline that getShortUpdate compares against. This call also resets lastQuery.
        Cambios_programacion_viajes original = this.find(obj);
		if(original != null) {

            Cambios_programacion_viajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
		
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdRuta());
                pp.setDate(i++, o.getFechaProgramacion() != null ? new java.sql.Date(o.getFechaProgramacion().getTime()) : null);
                pp.setInt(i++, o.getTipoUnidad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getMotivos());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getIdOficina());
                pp.setInt(i++, o.getIdPersonal());
                pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null);
                pp.setTime(i++, o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null);
                // The id is bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdcambios_programacion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate reports a row count of zero or more here, so the full UPDATE text
                // is replaced by the changed-columns version; if no column differs, lastQuery ends
                // up as an empty string.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    @Override
	public int remove(Cambios_programacion_viajes o) {

		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		

		try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcambios_programacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
        }

        return -1;
	}

	@Override
	public Cambios_programacion_viajes find(Cambios_programacion_viajes o) {
	
		lastQuery = "";
		
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcambios_programacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returning here still runs the finally block, so the connection is closed on the
            // not-found path too.
            if(!rs.next())  { return null; }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
	}

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if(jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();


        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
             // Three shapes: no criteria runs the join SQL as is; criteria without values is
             // appended directly, so its text must carry its own leading space and keyword;
             // criteria with values gets " WHERE " inserted. For example, "... FROM t a" with
             // criteria "a.idRuta = ?" and values [5] becomes "... FROM t a WHERE a.idRuta = ?"
             // with 5 bound at index 1.
             if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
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
                // A fresh iterator is taken for every row so the alias walk restarts at the first
                // join; starting at index 1 is the first column position.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null); 
                if(mm != null) {
                    list.add(mm);
                }
            } 
            return list;
        } catch (Exception ex) { 
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }


	@Override
	public List<Cambios_programacion_viajes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
	
		Cambios_programacion_viajes o = null;
		List<Cambios_programacion_viajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
			rs = ps.executeQuery();
			while (rs.next()) {  
				o = getEntityFromRS(rs); 
				if(o != null) {
                    list.add(o); 
                }
            } 
            return list;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
	}

    @Override
    public List<Cambios_programacion_viajes> findAll() {
        // Null criteria selects the plain base query, returning every row.
        return findBy(null);
    }

	@Override
	public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
		int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }
    

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())  { return null; }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }
  

    @Override
	public Cambios_programacion_viajes getEntityFromRS(ResultSet rs) throws SQLException {
        Cambios_programacion_viajes o = null;
        if (rs != null) {
            o = new Cambios_programacion_viajes();
		o.setIdcambios_programacion(rs.getInt("idcambios_programacion"));
		o.setIdRuta(rs.getInt("idRuta"));
		o.setFechaProgramacion(rs.getDate("fechaProgramacion"));
		o.setTipoUnidad(rs.getInt("tipoUnidad"));
		o.setEstatus(rs.getInt("estatus"));
		o.setMotivos(rs.getInt("motivos"));
		o.setObservaciones(rs.getString("observaciones"));
		o.setIdOficina(rs.getString("idOficina"));
		o.setIdPersonal(rs.getInt("idPersonal"));
		o.setFechaMod(rs.getDate("fechaMod"));
		o.setHoraMod(rs.getTime("horaMod"));
		return o; 
        }
        return null;
	}

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
        Cambios_programacion_viajes o = null;

        if(rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cambios_programacion_viajes();
		o.setIdcambios_programacion(rs.getInt(alias+".idcambios_programacion")); index++;
		o.setIdRuta(rs.getInt(alias+".idRuta")); index++;
		o.setFechaProgramacion(rs.getDate(alias+".fechaProgramacion")); index++;
		o.setTipoUnidad(rs.getInt(alias+".tipoUnidad")); index++;
		o.setEstatus(rs.getInt(alias+".estatus")); index++;
		o.setMotivos(rs.getInt(alias+".motivos")); index++;
		o.setObservaciones(rs.getString(alias+".observaciones")); index++;
		o.setIdOficina(rs.getString(alias+".idOficina")); index++;
		o.setIdPersonal(rs.getInt(alias+".idPersonal")); index++;
		o.setFechaMod(rs.getDate(alias+".fechaMod")); index++;
		o.setHoraMod(rs.getTime(alias+".horaMod")); index++;

            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // Thrown when a join has no DAO class; findBy catches it, logs it and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class stored in the join is instantiated through the injector, so it
                // must be a GenericDao that the injector can build.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
                
            } else {
                // The last link in the chain creates the map, and each level adds its model while
                // the calls return.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored row and the
     * new object, with values inlined through DBUtils; returns "" when nothing differs. int fields
     * are compared with != and strings with Objects.equals.
     */
    private String getShortUpdate(Cambios_programacion_viajes before, Cambios_programacion_viajes after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>(); 
        String temp = "UPDATE rutaslogisticas.cambios_programacion_viajes SET ";
		if(before.getIdcambios_programacion() != after.getIdcambios_programacion()){
			temp += "idcambios_programacion = ?, ";
			lista.add(after.getIdcambios_programacion());
		}
		if(before.getIdRuta() != after.getIdRuta()){
			temp += "idRuta = ?, ";
			lista.add(after.getIdRuta());
		}
		// Date fields need two branches: the first covers a non-null before that differs,
		// including after being null; the second covers before null with after non-null. For
		// example, before null and after set skips the first test, then passes the second because
		// the two differ and before is null.
		if(before.getFechaProgramacion() != null && !before.getFechaProgramacion().equals(after.getFechaProgramacion())) {
			temp += "fechaProgramacion = ?, ";
			lista.add(after.getFechaProgramacion());
		} else if(before.getFechaProgramacion() != after.getFechaProgramacion() && (before.getFechaProgramacion() == null || after.getFechaProgramacion() == null)) {
			temp += "fechaProgramacion = ?, ";
			lista.add(after.getFechaProgramacion());
		}
		if(before.getTipoUnidad() != after.getTipoUnidad()){
			temp += "tipoUnidad = ?, ";
			lista.add(after.getTipoUnidad());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getMotivos() != after.getMotivos()){
			temp += "motivos = ?, ";
			lista.add(after.getMotivos());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(!Objects.equals(before.getIdOficina(), after.getIdOficina())){
			temp += "idOficina = ?, ";
			lista.add(after.getIdOficina());
		}
		if(before.getIdPersonal() != after.getIdPersonal()){
			temp += "idPersonal = ?, ";
			lista.add(after.getIdPersonal());
		}
		if(before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())) {
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		} else if(before.getFechaMod() != after.getFechaMod() && (before.getFechaMod() == null || after.getFechaMod() == null)) {
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		}
		if(before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())) {
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}else if(before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null || after.getHoraMod() == null)) {
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}
	
		if(!temp.equals("UPDATE rutaslogisticas.cambios_programacion_viajes SET ")) {
			// Drops the trailing ", " left by the last added column.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcambios_programacion = ?";
			// The id value is appended last to match the WHERE placeholder.
			lista.add(after.getIdcambios_programacion());
			return DBUtils.getQueryFromprepareStatement(temp, lista); 
		}

		return "";
	}
}
