/*
 * Reads and writes rows of the camiones.valespreliq table as Valespreliq objects over JDBC,
 * fulfilling the GenericDao contract. Each public operation opens its own connection from
 * persistencia for the configured server, binds values through PreparedParams or setObject, and
 * closes the statement, result set and connection in a finally block. SQL errors are logged with
 * the statement text and reported as -1 or null instead of being thrown. edit first reads the
 * stored row through find so that getShortUpdate can record only the columns that changed. For
 * joined queries, getMapFromRS walks the Join list so each joined DAO adds its own model to one
 * ModelMap. lastQuery is per-instance state that each operation overwrites, so getLastQuery
 * reports only the latest call on this instance.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Valespreliq;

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

public class ValespreliqDao implements GenericDao<Valespreliq> {
    /**
     * Supplies the connections; every operation asks it for a fresh one by server name.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name Server13.
     */
    protected String server;
    /**
     * Rendered SQL text of the latest statement, used in error logs and exposed by getLastQuery;
     * most methods reset it to "" first, but getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

	// SELECT
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.valespreliq";
	/**
	 * Has no WHERE clause so the findBy variants can append criteria text after it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.valespreliq";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.valespreliq WHERE idVale = ? ";
	//INSERT, UPDATE, DELETE
	private static final String INSERT = "INSERT INTO camiones.valespreliq VALUES (?,?,?,?,?,?,?)";
	/**
	 * Deletes by primary identifier only; the other fields of the object are ignored.
	 */
	private static final String DELETE = "DELETE FROM camiones.valespreliq WHERE idVale = ? ";
    /**
     * idVale comes last because it fills the WHERE placeholder, so edit binds it as the seventh
     * parameter.
     */
    private static final String UPDATE = "UPDATE camiones.valespreliq SET importe = ?, iva11 = ?, iva16 = ?, litros = ?, preLiq = ?, anioPreLiq = ? WHERE idVale = ?";

	/**
	 * Guice builds this DAO, supplying the persistence helper and the named server string.
	 */
	@Inject
    public ValespreliqDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea una nueva entrada del objeto en la bases de datos.
     * @param o el objeto que se va a guardar.
     * @return -1 si hubo un error, de lo contrario el número de registros insertados.
     */
	@Override
    public long create(Valespreliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect is called outside the try, so anything it throws reaches the caller rather than
        // turning into -1.
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // INSERT has no column list, so the bind order must follow the table's column order:
            // idVale, importe, iva11, iva16, litros, preLiq, anioPreLiq, seven placeholders in
            // all.
            int i=1;
            pp.setString(i++, o.getIdVale());
			pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getIva11());
            pp.setDouble(i++, o.getIva16());
            pp.setDouble(i++, o.getLitros());
            pp.setInt(i++, o.getPreLiq());
            pp.setInt(i++, o.getAnioPreLiq());
            // lastQuery is filled before executing so that a failing insert is logged with its
            // full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert yields 1.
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

    /**
     * Actualiza el objeto.
     * @param obj el objeto que se esta editando.
     * @return -1 si hubo un error, de lo contrario el número de registros actualizados.
     */
	@Override
    public int edit(Valespreliq obj) {
        lastQuery = "";
        // The stored row is needed both to confirm the record exists and to compute the short
        // update text; if find returns null, through absence or an SQL error, nothing is updated
        // and -1 is returned. find also overwrites lastQuery before the UPDATE text replaces it.
        Valespreliq original = find(obj);
        if (original != null) {
            Valespreliq o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setDouble(i++, o.getImporte());
                pp.setDouble(i++, o.getIva11());
                pp.setDouble(i++, o.getIva16());
                pp.setDouble(i++, o.getLitros());
                pp.setInt(i++, o.getPreLiq());
                pp.setInt(i++, o.getAnioPreLiq());
				pp.setString(i++, o.getIdVale());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery is replaced by an UPDATE listing only changed columns;
                    // for example, if only litros moved from 100.0 to 120.0, it becomes the
                    // rendered form of "UPDATE camiones.valespreliq SET litros = ? WHERE idVale =
                    // ?", and if nothing changed it becomes "".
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

    /**
     * Elimina el objeto.
     * @param o el objeto que se va a eliminar.
     * @return -1 si hubo un error, de lo contrario el número de registros eliminados.
     */
	@Override
    public int remove(Valespreliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdVale());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has that idVale, which is distinct from the -1 error value.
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
     * Busca un registro.
     * @param o el objeto que se va a buscar.
     * @return el registro en la base de datos, null si no se encuentra.
     */
	@Override
    public Valespreliq find(Valespreliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdVale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());            
            rs = ps.executeQuery();
            // No matching row gives null, the same value an SQL error produces, so callers cannot
            // tell the two apart.
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to a new object built from the row, so the caller's
            // instance is left unchanged.
            o = getEntityFromRS(rs);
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
     * Busca los registros segun el criterio especificado.
     * @param cb el criterio para buscar.
     * @return ModelMap con los datos.
     */
	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without touching the database or lastQuery.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        Connection conn = persistencia.connect(this.server);
        ResultSet rs = null;
        try {
            // Three SQL forms are chosen: no criteria runs the join text alone; criteria with
            // bound values get " WHERE " inserted; criteria with a null or empty value list are
            // appended directly, so their text must carry its own leading keyword and spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i=1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    // Values are bound in list order to placeholders 1..n, so the criteria text
                    // must put its question marks in the same order.
                    ps.setObject(i++, value);
                }
            }
            if (cb == null) {
                lastQuery = jb.toString();
            } else if (cb.getValuesList() != null) {
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator from the join list, so the first Join's alias is
                // taken by this DAO and later joins follow; the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

	@Override
    public List<Valespreliq> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Valespreliq o = null;
        List<Valespreliq> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                // Same three-way choice as the join variant, but against the plain table SELECT.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            
            if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else if (cb.getValuesList() != null) {
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by unqualified name, which suits this single-table SELECT.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Failure returns null, while an empty result returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

	@Override
    public List<Valespreliq> findAll() {
        // Null criteria make findBy run FIND_BY_BASE with no WHERE, returning every row.
        return this.findBy(null);
    }

    /**
     * Obtiene el numero de registros que cumplen con el criterio especificado.
     * @param cb el criterio de busqueda de los registros.
     * @param query cadena que contiene el query para realizar la consulta.
     * @return el numero de registros copatibles con el criterio, -1 si hubo un error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                // The caller's query is used verbatim as the base, and criteria are appended under
                // the same rules as findBy.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            
            if (cb == null) {
                lastQuery = query;
            } else if (cb.getValuesList() != null) {
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = query + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // The count is read from the first column; a result with no row leaves rows at 0.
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
     * Obtiene el número total de registros de cierto tipo de acuerdo al criterio especificado.
     * @return el número total de registros, -1 si hubo un error.
     */
	@Override
    public int getCount(CriteriaBuilder cb) {
        // Counts against the whole table, narrowed by the criteria when cb is not null.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número total de registros de la tabla.
     * @return el número total de registros, -1 si hubo un error.
     */
	@Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora de la base de datos.
     * @return El objeto de tipo Date con la fecha y hora de la base de datos, null si hubo un error al consultar
     */
	@Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its clock, so the result follows the server's time, not the
            // JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
    public Valespreliq getEntityFromRS(ResultSet rs) throws SQLException {
        Valespreliq o = null;
        if (rs != null) {
			o = new Valespreliq();
			o.setIdVale(rs.getString("idVale"));
			o.setImporte(rs.getDouble("importe"));
            o.setIva11(rs.getDouble("iva11"));
            o.setIva16(rs.getDouble("iva16"));
            o.setLitros(rs.getDouble("litros"));
            o.setPreLiq(rs.getInt("preLiq"));
            o.setAnioPreLiq(rs.getInt("anioPreLiq"));
        } else {
            return null;
        }
        return o;
    }

	/**
	 * Builds one joined row: this DAO reads its seven columns under its alias, then hands the same
	 * result set and iterator to the next join's DAO, so the map is created at the end of the
	 * chain and each level adds its model on the way back.
	 */
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Valespreliq o = null;
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        // A DAO reached through the chain receives its Join as actual; only the first DAO in the
        // chain takes its Join from the iterator itself.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
		o = new Valespreliq();
		// Columns are looked up by "alias.column" labels, so the join SELECT must expose them in
		// that form.
		o.setIdVale(rs.getString(alias+".idVale"));
        // index advances once per column read, so a DAO called with 1 hands 8 to the next join;
        // here it is only passed along, not used for reads.
        index++;
		o.setImporte(rs.getDouble(alias+".importe"));
        index++;
        o.setIva11(rs.getDouble(alias+".iva11"));
        index++;
        o.setIva16(rs.getDouble(alias+".iva16"));
        index++;
        o.setLitros(rs.getDouble(alias+".litros"));
        index++;
        o.setPreLiq(rs.getInt(alias+".preLiq"));
        index++;
        o.setAnioPreLiq(rs.getInt(alias+".anioPreLiq"));
        index++;
		if (join.hasNext()) {
            Join j = join.next();
			if (j.getDao() == null) {					
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
            // The next DAO is obtained from the injector by the class stored in the Join and
            // continues with the same iterator.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // The last DAO in the chain creates the empty map that every earlier level then fills.
            mc = new ModelMap(new HashMap<>());
        }
        // Models are keyed by alias, so two joins with the same alias would overwrite each other
        // in the map.
        mc.addModel(alias, o);
        return mc;
    }

	/**
	 * Builds display text for an UPDATE naming only the columns whose values differ between the
	 * stored and edited objects; it is never executed. Doubles and ints are compared with !=, so
	 * 10.0 against 10.0 is left out while 10.0 against 10.01 is included.
	 */
	private String getShortUpdate(Valespreliq before, Valespreliq after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.valespreliq SET ";
		if (!before.getIdVale().equals(after.getIdVale())) {
            temp += "idVale = ?, ";
            lista.add(after.getIdVale());
        }
		if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
		}
        if (before.getIva11() != after.getIva11()) {
            temp += "iva11 = ?, ";
            lista.add(after.getIva11());
        }
        if (before.getIva16() != after.getIva16()) {
            temp += "iva16 = ?, ";
            lista.add(after.getIva16());
        }
        if (before.getLitros() != after.getLitros()) {
            temp += "litros = ?, ";
            lista.add(after.getLitros());
        }
        if (before.getPreLiq() != after.getPreLiq()) {
            temp += "preLiq = ?, ";
            lista.add(after.getPreLiq());
        }
        if (before.getAnioPreLiq() != after.getAnioPreLiq()) {
            temp += "anioPreLiq = ?, ";
            lista.add(after.getAnioPreLiq());
        }
        
        // If any column was added, the trailing ", " (two characters) is cut and the WHERE clause
        // is added, with idVale as its final bound value.
        if (!temp.equals("UPDATE camiones.valespreliq SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idVale = ?";
			lista.add(after.getIdVale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Nothing changed, so there is no statement to show and edit stores "" as lastQuery.
        return "";
    }
}
