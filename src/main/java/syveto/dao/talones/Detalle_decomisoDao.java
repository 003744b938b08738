/*
 * Reads and writes rows of the talones.detalle_decomiso table as Detalle_decomiso objects over
 * plain JDBC. Each data method opens its own connection for the injected server name, binds
 * parameters through a prepared statement, stores the rendered SQL in lastQuery and closes the
 * statement, result set and connection in its finally block. Most methods catch SQL failures, log
 * them with lastQuery and signal them with -1 or null. edit first reloads the stored row through
 * find, then replaces lastQuery with a statement naming only the columns that changed.
 * getMapFromRS walks a join chain row by row, passing the rest of the chain to the next join's
 * DAO, which it obtains from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detalle_decomiso;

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
import java.util.Objects;
import java.util.logging.Level;

public class Detalle_decomisoDao implements GenericDao<Detalle_decomiso> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL, with values filled in, of the most recent call on this instance; most methods
	 * reset it to empty first, so a failure before the text is built is logged with an empty
	 * query.
	 */
	protected String lastQuery = "";
	
	//QUERYS---------------------------------------------------------------------
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detalle_decomiso";
	/**
	 * Has no WHERE clause so the findBy methods can append criteria text to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM talones.detalle_decomiso";
	private static final String FIND_BY_ID = "SELECT * FROM talones.detalle_decomiso WHERE cla_talon = ? ";
	/**
	 * Positional insert, so it depends on the table's column order; create binds the ten values in
	 * the order cla_talon, instancia, nombre, identificacion, puesto, tipo_veh, color, placas,
	 * unidad, observacion.
	 */
	private static final String INSERT = "INSERT INTO talones.detalle_decomiso VALUES (?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.detalle_decomiso WHERE cla_talon = ? ";
	/**
	 * The nine data columns come first and cla_talon is bound last as the key; getShortUpdate
	 * reuses the text up to SET as its own prefix.
	 */
	private static final String UPDATE = 
				"UPDATE talones.detalle_decomiso SET instancia = ?, nombre = ?, identificacion = ?, puesto = ?, tipo_veh = ?, color = ?, placas = ?, unidad = ?, observacion = ? WHERE cla_talon = ?";
	
	//QUERYS---------------------------------------------------------------------
	
    @Inject
    public Detalle_decomisoDao(Persistencia persistencia, @Named("Server23") String server) {
        // The server name chosen by the "Server23" binding is what every method passes to
        // persistencia.connect.
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Meant to be read after a call, for example to audit the last statement; its value reflects
     * only the latest method run on this instance.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
	@Override
    public long create(Detalle_decomiso o) {
        lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
			// JDBC parameters are 1-based, and the increments here must follow the INSERT column
			// order exactly.
			int i = 1;
			pp.setString(i++, o.getCla_talon());	
			pp.setString(i++, o.getInstancia());
			pp.setString(i++, o.getNombre());	
			pp.setString(i++, o.getIdentificacion());
			pp.setString(i++, o.getPuesto());	
			pp.setString(i++, o.getTipo_veh());
			pp.setString(i++, o.getColor());	
			pp.setString(i++, o.getPlacas());
			pp.setString(i++, o.getUnidad());	
			pp.setString(i++, o.getObservacion());
            // Built before execution so that a failing insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so a successful insert yields 1, not a
            // generated key; -1 is returned on SQLException.
            long key = ps.executeUpdate();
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

	@Override
    public int edit(Detalle_decomiso obj) {
        lastQuery = "";
        // find sets lastQuery and returns null both for a missing row and for an SQL error; in
        // either case no update runs and -1 is returned.
        Detalle_decomiso original = find(obj);
        if (original != null) {
            Detalle_decomiso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getInstancia());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getIdentificacion());
				pp.setString(i++, o.getPuesto());
				pp.setString(i++, o.getTipo_veh());
				pp.setString(i++, o.getColor());
				pp.setString(i++, o.getPlacas());
				pp.setString(i++, o.getUnidad());
				pp.setString(i++, o.getObservacion());
				// Bound last to fill the WHERE placeholder, so edit can never change a row's
				// cla_talon.
				pp.setString(i++, o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate never returns a negative count, so after any update
                // lastQuery is replaced by the short form; if no field differed it becomes an
                // empty string.
                if (key >= 0) {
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
        return -1;
    }

	@Override
    public int remove(Detalle_decomiso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, 0 when no row has this cla_talon.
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

	@Override
    public Detalle_decomiso find(Detalle_decomiso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; the argument is replaced by a new object, so
            // the caller's instance is left untouched.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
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

	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is nothing to select, so an empty list is returned instead
        // of null.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With bound values the criteria text gets a " WHERE " prefix; otherwise it is
            // appended as is, so it must carry its own leading keyword and spacing.
            if (cb == null) {				
                ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at 1, so their order must match the
					// placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator at index 1 with no current join, so the first
                // join's alias names this table's columns.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

	@Override
    public List<Detalle_decomiso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detalle_decomiso o = null;
        List<Detalle_decomiso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way choice as the join variant: null criteria reads the whole table,
            // bound values add WHERE, else the criteria text is appended raw.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // getEntityFromRS returns null only for a null result set, so in practice every row
            // becomes an entity.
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

	@Override
    public List<Detalle_decomiso> findAll() {
        // Null criteria selects every row with FIND_BY_BASE.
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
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

	@Override
    public int getCount(CriteriaBuilder cb) {
    	// Counts through GET_COUNT with the criteria appended as in findBy.
    	return getCount(cb, GET_COUNT);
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
            // The time comes from the database server's clock, not the JVM's; null is returned if
            // the query fails or yields no row.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

	@Override
    public Detalle_decomiso getEntityFromRS(ResultSet rs) throws SQLException {
        Detalle_decomiso o = null;
        if (rs != null) {
            o = new Detalle_decomiso();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setInstancia(rs.getString("instancia"));
			o.setNombre(rs.getString("nombre"));
			o.setIdentificacion(rs.getString("identificacion"));
			o.setPuesto(rs.getString("puesto"));
			o.setTipo_veh(rs.getString("tipo_veh"));
			o.setColor(rs.getString("color"));
			o.setPlacas(rs.getString("placas"));
			o.setUnidad(rs.getString("unidad"));
			o.setObservacion(rs.getString("observacion"));
            return o;
        }
        return null;
    }
	 
	@SuppressWarnings("rawtypes")
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalle_decomiso o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO in the chain, actual supplies the alias; on the
            // first call the first join is taken from the iterator instead, and with neither the
            // alias stays null and labels become "null.cla_talon".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detalle_decomiso();
		// Columns are read by "alias.column" labels, so the query built from the JoinBuilder must
		// expose them under those names.
		o.setCla_talon(rs.getString(alias + ".cla_talon"));
		// index advances once per column, ten in all; starting at 1 it reaches 11 and is handed to
		// the next join's DAO.
		index++;
		o.setInstancia(rs.getString(alias + ".instancia"));
		index++;
		o.setNombre(rs.getString(alias + ".nombre"));
		index++;
		o.setIdentificacion(rs.getString(alias + ".identificacion"));
		index++;
		o.setPuesto(rs.getString(alias + ".puesto"));
		index++;
		o.setTipo_veh(rs.getString(alias + ".tipo_veh"));
		index++;
		o.setColor(rs.getString(alias + ".color"));
		index++;
		o.setPlacas(rs.getString(alias + ".placas"));
		index++;
		o.setUnidad(rs.getString(alias + ".unidad"));
		index++;
		o.setObservacion(rs.getString(alias + ".observacion"));
		index++;
            // Recursion: the next join's DAO class is instantiated through the injector and
            // continues on the same row; the last DAO in the chain creates the empty ModelMap, and
            // each level adds its model on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The chain cannot continue without a DAO class for the join, so this aborts
                    // the whole row mapping.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares old and new values field by field with Objects.equals, which treats two nulls as
     * equal, collecting each changed column as "col = ?, " and its new value in the same order.
     */
    private String getShortUpdate(Detalle_decomiso before, Detalle_decomiso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ";
    
		// The row was loaded by this key, so a difference here appears only if the stored value
		// differs from the given one in some way the lookup still matched.
		if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (!Objects.equals(before.getInstancia(), after.getInstancia())) {
			temp += "instancia = ?, ";
			lista.add(after.getInstancia());
		}
		if (!Objects.equals(before.getNombre(), after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!Objects.equals(before.getIdentificacion(), after.getIdentificacion())) {
			temp += "identificacion = ?, ";
			lista.add(after.getIdentificacion());
		}
		if (!Objects.equals(before.getPuesto(), after.getPuesto())) {
			temp += "puesto = ?, ";
			lista.add(after.getPuesto());
		}
		if (!Objects.equals(before.getTipo_veh(), after.getTipo_veh())) {
			temp += "tipo_veh = ?, ";
			lista.add(after.getTipo_veh());
		}
		if (!Objects.equals(before.getColor(), after.getColor())) {
			temp += "color = ?, ";
			lista.add(after.getColor());
		}
		if (!Objects.equals(before.getPlacas(), after.getPlacas())) {
			temp += "placas = ?, ";
			lista.add(after.getPlacas());
		}
		if (!Objects.equals(before.getUnidad(), after.getUnidad())) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if (!Objects.equals(before.getObservacion(), after.getObservacion())) {
			temp += "observacion = ?, ";
			lista.add(after.getObservacion());
		}
        
        // Still equal to the bare prefix means nothing changed. Otherwise the trailing ", " is cut
        // and the key is appended; with only color changed from "ROJO" to "AZUL" the result
        // renders "UPDATE talones.detalle_decomiso SET color = ? WHERE cla_talon = ?" with values
        // AZUL and the key.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ?";
			lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string tells edit that the update rewrote the row with identical values.
        return "";
    }
}
