/*
 * Reads and writes rows of the camiones.rol_remolques_corporativo table, either as
 * Rol_remolques_corporativo objects or as ModelMap entries when the rows come from a join. Each
 * database method asks persistencia for a fresh connection to the injected server and prepares one
 * statement. It records the statement text with its values in lastQuery, executes it, and closes
 * the statement, result set and connection in finally. SQL errors are logged with lastQuery and
 * returned as -1 or null instead of being thrown. edit first loads the stored row through find,
 * and after a successful update it replaces lastQuery with an update that names only the changed
 * columns. Joined reads pass one Join iterator from DAO to DAO through getMapFromRS, and each DAO
 * adds its own model to the shared map.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Rol_remolques_corporativo;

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
 * Implements GenericDao for this one table; idrol_diario is the key that every single-row
 * statement filters on. The only instance state is the injected dependencies and lastQuery.
 */
public class Rol_remolques_corporativoDao implements GenericDao<Rol_remolques_corporativo>{

	/**
	 * Source of connections; connect is called once per operation with server, and each connection
	 * is closed before the method returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect to choose the database; it is fixed at construction.
	 */
	protected String server;
	/**
	 * Text of the last statement built by this instance, with its parameters written in. It is
	 * used in log entries on SQL errors and exposed through getLastQuery. Every method except
	 * getCurrentDate resets it to empty first, so after a call it describes only that call, or
	 * stays empty if the call failed before the text was built.
	 */
	protected String lastQuery = "";
	/**
	 * Base for getCount(cb); criteria are appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.rol_remolques_corporativo";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.rol_remolques_corporativo";
	/**
	 * Single-row lookup used by find, and therefore by edit before it updates.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM camiones.rol_remolques_corporativo WHERE idrol_diario = ? ";
	/**
	 * No column list is given, so the 17 values bound in create must follow the table's own column
	 * order. Adding or reordering a column requires changing both this string and create.
	 */
	private static final String INSERT = "INSERT INTO camiones.rol_remolques_corporativo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.rol_remolques_corporativo WHERE idrol_diario = ? ";
	/**
	 * Sets 16 columns and takes idrol_diario as the 17th parameter, in the WHERE clause, so edit
	 * never changes the key itself.
	 */
	private static final String UPDATE = "UPDATE camiones.rol_remolques_corporativo SET "+
			"idremolque = ?, noeconomicoremolque = ?, estatusremolque = ?, idestadoremolque = ?, unidad = ?, "+
			"noeconomicounidad = ?, idtipounidad = ?, movimientoactual = ?, observaciones = ?, fechaentrada = ?, "+
			"horaentrada = ?, idoficinaorigen = ?, idoficinadestino = ?, idpersonal = ?, fechamod = ?, "+
			"horamod = ? WHERE idrol_diario = ?";

	/**
	 * Guice builds this DAO, supplying the persistence helper and the server name bound under the
	 * given name.
	 */
	@Inject
	public Rol_remolques_corporativoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Returns the statement text kept by the most recent call; after edit this is the shortened
	 * update from getShortUpdate rather than the full UPDATE.
	 */
	public String getLastQuery() { return lastQuery; }

	/**
	 * Inserts o as a new row, including its idrol_diario, so the caller supplies the key. The
	 * return value is the affected row count from executeUpdate (1 for a normal insert), not a
	 * generated key; -1 means a SQLException was logged.
	 */
	@Override
	public long create(Rol_remolques_corporativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            // Set values for preparedStatement
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1 and i advances with each setter, so the order of
            // the setters here is the column order of the table.
            int i = 1;
            pp.setInt(i++, o.getIdrol_diario());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoeconomicoremolque());
            pp.setInt(i++, o.getEstatusremolque());
            pp.setInt(i++, o.getIdestadoremolque());
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getNoeconomicounidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getMovimientoactual());
            pp.setString(i++, o.getObservaciones());
            // java.util.Date values are converted to java.sql.Date and Time through their
            // millisecond value; a null date or time is bound as null.
            pp.setDate(i++, o.getFechaentrada() != null ? new Date(o.getFechaentrada().getTime()) : null);
            pp.setTime(i++, o.getHoraentrada() != null ? new Time(o.getHoraentrada().getTime()) : null);
            pp.setInt(i++, o.getIdoficinaorigen());
            pp.setInt(i++, o.getIdoficinadestino());
            pp.setInt(i++, o.getIdpersonal());

            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            // Set lastQuery for App errors
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Execute statement
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the stored row that has the same idrol_diario as obj. Returns the affected row
     * count, or -1 if no row with that key exists or a SQLException was logged.
     */
    @Override
    public int edit(Rol_remolques_corporativo obj) {
        lastQuery = "";
        // Loading the current row first confirms that it exists and keeps the old values for
        // getShortUpdate. If find returns null, no connection is opened for the update.
        Rol_remolques_corporativo original = find(obj);
        if (original != null) {
            Rol_remolques_corporativo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                // Set values for preparedStatement
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            	pp.setInt(i++, o.getIdremolque());
            	pp.setString(i++, o.getNoeconomicoremolque());
            	pp.setInt(i++, o.getEstatusremolque());
            	pp.setInt(i++, o.getIdestadoremolque());
            	pp.setInt(i++, o.getUnidad());
            	pp.setString(i++, o.getNoeconomicounidad());
            	pp.setInt(i++, o.getIdtipounidad());
            	pp.setInt(i++, o.getMovimientoactual());
            	pp.setString(i++, o.getObservaciones());
            	pp.setDate(i++, o.getFechaentrada() != null ? new Date(o.getFechaentrada().getTime()) : null);
            	pp.setTime(i++, o.getHoraentrada() != null ? new Time(o.getHoraentrada().getTime()) : null);
            	pp.setInt(i++, o.getIdoficinaorigen());
            	pp.setInt(i++, o.getIdoficinadestino());
            	pp.setInt(i++, o.getIdpersonal());
            	pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            	pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

                // The key is bound last because it fills the WHERE placeholder, which comes after
                // the 16 SET placeholders.
                pp.setInt(i++, o.getIdrol_diario());

                // Set lastQuery for App errors
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Execute statement
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count whenever it completes. So after any
                // successful run, even one that matched zero rows, lastQuery is replaced by the
                // changed-columns update, which is empty when obj equals the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes the row whose idrol_diario matches o; all other fields of o are ignored. Returns the
     * number of rows deleted, 0 when none matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Rol_remolques_corporativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            // Set values for preparedStatement
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrol_diario());

            // Set lastQuery for App errors
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Execute statement
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row with o's idrol_diario and returns a new object built from it. Returns null
     * when no row matches or a SQLException was logged; the argument object itself is not filled
     * in.
     */
    @Override
    public Rol_remolques_corporativo find(Rol_remolques_corporativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            // Set values for preparedStatement
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrol_diario());

            // Set lastQuery for App errors
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // idrol_diario is the key filtered on, so only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the select built by jb, optionally narrowed by cb, and maps each result row into a
     * ModelMap holding one model per joined table. A null jb gives an empty list without touching
     * the database, while any exception during execution or mapping gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // When cb has bound values, " WHERE " is inserted before its criteria; otherwise the
            // criteria text is appended as it is, so in that case it must carry its own spacing
            // and keywords. Example: criteria "idremolque = ?" with values [7] yields jb's SQL + "
            // WHERE idremolque = ?", with 7 bound at index 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // Statement asignado, preparedCriteria para SELECT/COUNT
                if (cb.getValuesList() != null  && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() +cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            // Set values for preparedStatement
            if (cb != null) {
                // PreparedCriteria con ?
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the order of the ? marks in the criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject (i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else { // PreparedCriteria sin ?'s
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else { // Caso en que hubiera join y preparedCriteria es nulo
                lastQuery = jb.toString();
            }

            // Execute statement
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is needed for each row because getMapFromRS consumes joins as
                // it walks the chain. The starting index is 1 and actual is null, so the first
                // join supplies the alias for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the same criteria handling as the join variant, but over FIND_BY_BASE, and maps each
     * row to an entity. A null cb selects every row; the result is null after a logged
     * SQLException.
     */
    @Override
    public List<Rol_remolques_corporativo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rol_remolques_corporativo o = null;
        List<Rol_remolques_corporativo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(Rol_remolques_corporativoDao.FIND_BY_BASE);
            } else {
                // Statement asignado, preparedCriteria para SELECT/COUNT
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(Rol_remolques_corporativoDao.FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(Rol_remolques_corporativoDao.FIND_BY_BASE +cb.getPreparedCriteria());
                }
            }

            int i = 1;
            // Set values for preparedStatement
            if (cb != null) {
                // PreparedCriteria con ?
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(Rol_remolques_corporativoDao.FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else { // PreparedCriteria sin ?'s
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            // Execute statement
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns every row of the table, through findBy with no criteria.
     */
    @Override
    public List<Rol_remolques_corporativo> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, or query with cb's criteria appended by the same WHERE rule as findBy, and
     * returns the integer in the first column of the first row. Gives 0 when the query returns no
     * row and -1 after a logged SQLException, so query must select a count or another integer
     * first.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                // Statement asignado, preparedCriteria para SELECT/COUNT
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query +cb.getPreparedCriteria());
                }
            }

            int i = 1;
            // Set values for preparedStatement
            if (cb != null) {
                // PreparedCriteria con ?
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    // Set lastQuery for App errors
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else { // PreparedCriteria sin ?'s
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            // Execute statement
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows of this table that match cb; a null cb counts all rows.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT); 
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's current timestamp rather than the local clock and returns it as
     * java.util.Date. Returns null if no row comes back or on error; lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Copies each column into a new entity by column name. Per JDBC, getInt returns 0 for a SQL
     * NULL, so a null integer column becomes 0, while strings, dates and times stay null. A null
     * rs gives null.
     */
    @Override
    public Rol_remolques_corporativo getEntityFromRS(ResultSet rs) throws SQLException {
        Rol_remolques_corporativo o = null;

        if (rs != null) {
            o = new Rol_remolques_corporativo();

            o.setIdrol_diario(rs.getInt("idrol_diario"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setNoeconomicoremolque(rs.getString("noeconomicoremolque"));
            o.setEstatusremolque(rs.getInt("estatusremolque"));
            o.setIdestadoremolque(rs.getInt("idestadoremolque"));
            o.setUnidad(rs.getInt("unidad"));
            o.setNoeconomicounidad(rs.getString("noeconomicounidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setMovimientoactual(rs.getInt("movimientoactual"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechaentrada(rs.getDate("fechaentrada"));
            o.setHoraentrada(rs.getTime("horaentrada"));
            o.setIdoficinaorigen(rs.getInt("idoficinaorigen"));
            o.setIdoficinadestino(rs.getInt("idoficinadestino"));
            o.setIdpersonal(rs.getInt("idpersonal"));

            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from a joined row using column labels of the form alias.column,
     * then lets the next join's DAO continue the chain. The last DAO in the chain creates the
     * ModelMap, and each DAO adds its model under its alias on the way back, so the map holds one
     * entry per join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rol_remolques_corporativo o = null;

        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO passed control here with the join it just took from
            // the iterator. At the head of the chain it is null, so the first join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Rol_remolques_corporativo();

            o.setIdrol_diario(rs.getInt(alias + ".idrol_diario"));
            // index counts the 17 columns this table occupies. It is not used for reading here but
            // is passed on, so a chain started at 1 hands 18 to the next DAO.
            index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));
            index++;
            o.setNoeconomicoremolque(rs.getString(alias + ".noeconomicoremolque"));
            index++;
            o.setEstatusremolque(rs.getInt(alias + ".estatusremolque"));
            index++;
            o.setIdestadoremolque(rs.getInt(alias + ".idestadoremolque"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setNoeconomicounidad(rs.getString(alias + ".noeconomicounidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setMovimientoactual(rs.getInt(alias + ".movimientoactual"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechaentrada(rs.getDate(alias + ".fechaentrada"));
            index++;
            o.setHoraentrada(rs.getTime(alias + ".horaentrada"));
            index++;
            o.setIdoficinaorigen(rs.getInt(alias + ".idoficinaorigen"));
            index++;
            o.setIdoficinadestino(rs.getInt(alias + ".idoficinadestino"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The next DAO is obtained from the Guice injector by the class stored in the join and
            // receives the same iterator, so joins are consumed strictly in order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Raised when a join carries no DAO class; findBy with a JoinBuilder catches
                    // it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Because this runs after the recursive call, the deeper tables' models are already in
            // mc.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for logging, an UPDATE that names only the columns whose values differ between
     * before and after, with after's values written in. Returns an empty string when nothing
     * differs. Example: if only unidad changed from 3 to 5 on row 12, the result is the text of
     * "UPDATE camiones.rol_remolques_corporativo SET unidad = ? WHERE idrol_diario = ?" with 5 and
     * 12 filled in by DBUtils.
     */
    private String getShortUpdate(Rol_remolques_corporativo before, Rol_remolques_corporativo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.rol_remolques_corporativo SET";

            // Integer columns are compared with !=, and string columns with Objects.equals, which
            // treats two nulls as equal.
            if (before.getIdrol_diario() != after.getIdrol_diario()) {
                temp += " idrol_diario = ?,";
                lista.add(after.getIdrol_diario());
            }

            if (before.getIdremolque() != after.getIdremolque()) {
                temp += " idremolque = ?,";
                lista.add(after.getIdremolque());
            }

            if (!Objects.equals(before.getNoeconomicoremolque(), after.getNoeconomicoremolque())) {
                temp += " noeconomicoremolque = ?,";
                lista.add(after.getNoeconomicoremolque());
            }

            if (before.getEstatusremolque() != after.getEstatusremolque()) {
                temp += " estatusremolque = ?,";
                lista.add(after.getEstatusremolque());
            }

            if (before.getIdestadoremolque() != after.getIdestadoremolque()) {
                temp += " idestadoremolque = ?,";
                lista.add(after.getIdestadoremolque());
            }

            if (before.getUnidad() != after.getUnidad()) {
                temp += " unidad = ?,";
                lista.add(after.getUnidad());
            }

            if (!Objects.equals(before.getNoeconomicounidad(), after.getNoeconomicounidad())) {
                temp += " noeconomicounidad = ?,";
                lista.add(after.getNoeconomicounidad());
            }

            if (before.getIdtipounidad() != after.getIdtipounidad()) {
                temp += " idtipounidad = ?,";
                lista.add(after.getIdtipounidad());
            }

            if (before.getMovimientoactual() != after.getMovimientoactual()) {
                temp += " movimientoactual = ?,";
                lista.add(after.getMovimientoactual());
            }

            if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
                temp += " observaciones = ?,";
                lista.add(after.getObservaciones());
            }

            // The first branch catches a non-null old value that differs from the new one,
            // including a new null. The second catches a null old value replaced by a non-null
            // one. Two nulls match neither branch, so unchanged empty dates are left out.
            if (before.getFechaentrada() != null && !before.getFechaentrada().equals(after.getFechaentrada())) {
                temp += " fechaentrada = ?,";
                lista.add(after.getFechaentrada());
            } else if (before.getFechaentrada() != after.getFechaentrada() && (before.getFechaentrada() == null || after.getFechaentrada() == null)) {
                temp += " fechaentrada = ?,";
                lista.add(after.getFechaentrada());
            }

            if (before.getHoraentrada() != null && !before.getHoraentrada().equals(after.getHoraentrada())) {
                temp += " horaentrada = ?,";
                lista.add(after.getHoraentrada());
            } else if (before.getHoraentrada() != after.getHoraentrada()&& (before.getHoraentrada() == null || after.getHoraentrada() == null)) {
                temp += " horaentrada = ?,";
                lista.add(after.getHoraentrada());
            }

            if (before.getIdoficinaorigen() != after.getIdoficinaorigen()) {
                temp += " idoficinaorigen = ?,";
                lista.add(after.getIdoficinaorigen());
            }

            if (before.getIdoficinadestino() != after.getIdoficinadestino()) {
                temp += " idoficinadestino = ?,";
                lista.add(after.getIdoficinadestino());
            }

            if (before.getIdpersonal() != after.getIdpersonal()) {
                temp += " idpersonal = ?,";
                lista.add(after.getIdpersonal());
            }

            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                temp += " fechamod = ?,";
                lista.add(after.getFechamod());
            } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += " fechamod = ?,";
                lista.add(after.getFechamod());
            }

            if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                temp += " horamod = ?,";
                lista.add(after.getHoramod());
            } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += " horamod = ?,";
                lista.add(after.getHoramod());
            }

        // Comparing with the starting text shows whether any column was added. If one was, the
        // trailing comma of the last SET item is cut before the WHERE clause is added, and the key
        // is appended as the final value.
        if (!temp.equals("UPDATE camiones.rol_remolques_corporativo SET")) {
            temp = temp.substring(0, temp.length()-1) + " WHERE idrol_diario = ?";
            lista.add(after.getIdrol_diario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
