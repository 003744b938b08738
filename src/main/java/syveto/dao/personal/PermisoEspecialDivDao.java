/*
 * Data access for the personal.permisoEspecialDiv table over JDBC: inserting, updating, deleting
 * and finding rows, criteria searches, counts, and mapping joined rows into a ModelMap. Every
 * method except findAll and the two shorter getCount overloads opens its own connection from
 * Persistencia using the injected server name and closes the statement, result set and connection
 * in finally. Before executing, a method writes the rendered SQL into lastQuery so that the error
 * log in catch can show it. SQL errors are logged and turned into -1 or null instead of being
 * thrown. edit calls find first so that getShortUpdate can record only the columns that changed.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.PermisoEspecialDiv;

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

public class PermisoEspecialDivDao implements GenericDao<PermisoEspecialDiv> {

    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in; most methods reset it to "" on
     * entry, but getCurrentDate does not touch it.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT
		= "SELECT COUNT(*) FROM personal.permisoEspecialDiv";
    private static final String FIND_BY_BASE
		= "SELECT * FROM personal.permisoEspecialDiv";
    private static final String FIND_BY_ID
		= "SELECT * FROM personal.permisoEspecialDiv WHERE idpermiso = ? ";
    /**
     * The first column gets null so the database assigns the key; the five placeholders are bound
     * by create in the order idpersonalasignado, iddivision, estatus, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO personal.permisoEspecialDiv VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.permisoEspecialDiv WHERE idpermiso = ? ";
    /**
     * idpermiso is the sixth and last parameter, for the WHERE clause, and edit binds it last.
     */
    private static final String UPDATE = "UPDATE personal.permisoEspecialDiv SET idpersonalasignado = ?, iddivision = ?, estatus = ?, fecha = ?, hora = ? WHERE idpermiso = ?";

    @Inject
    public PermisoEspecialDivDao(Persistencia persistencia, @Named("Server13") String server) {
	this.persistencia = persistencia;
	this.server = server;
    }

    /**
     * After a successful edit this holds the shortened update, which is "" when no column changed.
     */
    public String getLastQuery() {
	return lastQuery;
    }

    @Override
    public long create(PermisoEspecialDiv o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdpersonalasignado());
	    pp.setString(i++, o.getIddivision());
	    pp.setInt(i++, o.getEstatus());
	    // The entity's dates are rebuilt as java.sql.Date/Time from their milliseconds; a null
	    // date is bound as null.
	    pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
	    pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	    // key starts as the row count and is replaced below only if a generated key row exists.
	    long key = ps.executeUpdate();
	    rs = ps.getGeneratedKeys();
	    if (rs.next()) {
		key = rs.getLong(1);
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

    /*
    Busca la entidad original por su llave primaria, ejecuta el UPDATE completo y,
    si tuvo éxito, deja en lastQuery solo los campos que cambiaron (getShortUpdate).
     */
    @Override
    public int edit(PermisoEspecialDiv obj) {
	lastQuery = "";
	// Only idpermiso of obj is used for the lookup; if no row exists or find fails, the method
	// returns -1 without running the UPDATE. find also overwrites lastQuery, which is set again
	// below.
	PermisoEspecialDiv original = find(obj);
	if (original != null) {
	    PermisoEspecialDiv o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getIdpersonalasignado());
		pp.setString(i++, o.getIddivision());
		pp.setInt(i++, o.getEstatus());
		pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
		pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
		pp.setInt(i++, o.getIdpermiso());
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		int key = ps.executeUpdate();
		// executeUpdate does not return a negative number, so any run without an exception
		// replaces the full UPDATE text with the diff from getShortUpdate, even when 0 rows
		// matched.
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
	} else {
	    return -1;
	}
    }

    @Override
    public int remove(PermisoEspecialDiv o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdpermiso());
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

    @Override
    public PermisoEspecialDiv find(PermisoEspecialDiv o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdpermiso());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	    rs = ps.executeQuery();
	    if (!rs.next()) {
		return null;
	    }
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
		    // Values are bound by position from 1 in list order, so they must match the order of
		    // the ? marks in the criteria.
		    for (Object value : cb.getValuesList()) {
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
		// A fresh iterator is made for each row because getMapFromRS consumes it. Passing null as
		// the current join makes the first join's alias apply to this table.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<PermisoEspecialDiv> findBy(CriteriaBuilder cb) {
	lastQuery = "";
	PermisoEspecialDiv o = null;
	List<PermisoEspecialDiv> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    if (cb == null) {
		ps = conn.prepareStatement(FIND_BY_BASE);
	    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
	    } else {
		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	    }
	    int i = 1;
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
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
    public List<PermisoEspecialDiv> findAll() {
	return findBy(null);
    }

    /**
     * Cuenta los registros que regresa el query dado.
     *
     * @param cb Criterio de búsqueda, si no es nulo el que lo llame, debe de
     * construirlo con ?
     * @param query El query base del conteo; si hay criterio se le concatena
     * @return el número de registros o -1 si hubo error
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
	// rows starts at 0, so a query that returns no row yields 0 rather than -1.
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
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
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
	    if (!rs.next()) {
		java.util.Date o = null;
		return o;
	    }
	    java.util.Date o = rs.getTimestamp(1);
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
    public PermisoEspecialDiv getEntityFromRS(ResultSet rs) throws SQLException {
	PermisoEspecialDiv o = null;
	if (rs != null) {
	    o = new PermisoEspecialDiv();
	    o.setIdpermiso(rs.getInt("idpermiso"));
	    o.setIdpersonalasignado(rs.getInt("idpersonalasignado"));
	    o.setIddivision(rs.getString("iddivision"));
	    o.setEstatus(rs.getInt("estatus"));
	    o.setFecha(rs.getDate("fecha"));
	    o.setHora(rs.getTime("hora"));
	    return o;
	} else {
	    return null;
	}
    }

    //Arma la entidad con las columnas de su alias y, si hay más joins,
    //delega al dao del siguiente join para completar el mapa de modelos.
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc = null;
	PermisoEspecialDiv o = null;
	if (rs != null && join != null) {
	    String alias = null;
	    if (actual != null) {
		alias = actual.getAlias();
	    } else if (join.hasNext()) {
		Join j = join.next();
		alias = j.getAlias();
	    }
	    o = new PermisoEspecialDiv();
	    o.setIdpermiso(rs.getInt(alias + ".idpermiso"));
		index++;
	    o.setIdpersonalasignado(rs.getInt(alias + ".idpersonalasignado"));
		index++;
	    o.setIddivision(rs.getString(alias + ".iddivision"));
		index++;
	    o.setEstatus(rs.getInt(alias + ".estatus"));
		index++;
	    o.setFecha(rs.getDate(alias + ".fecha"));
		index++;
	    o.setHora(rs.getTime(alias + ".hora"));
		index++;
	    if (join.hasNext()) {
		Join j = join.next();
		if (j.getDao() == null) {
		    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
		// The next table's dao is obtained from the Guice injector using the class stored in the
		// Join.
		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		mc = dao.getMapFromRS(rs, index, join, j);
	    } else {
		mc = new ModelMap(new HashMap<>());
	    }
	    mc.addModel(alias, o);
	}
	return mc;
    }

    /*
    Arma un UPDATE solo con los campos que cambiaron entre la entidad original y la editada;
    regresa "" si no hubo cambios.
     */
    private String getShortUpdate(PermisoEspecialDiv before, PermisoEspecialDiv after) throws SQLException {
	// Primitive fields are compared with !=, iddivision with Objects.equals, and the dates with
	// the null-aware branches below.
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE personal.permisoEspecialDiv SET ";
	if (before.getIdpermiso() != after.getIdpermiso()) {
	    temp += "idpermiso = ?, ";
	    lista.add(after.getIdpermiso());
	}
	if (before.getIdpersonalasignado() != after.getIdpersonalasignado()) {
	    temp += "idpersonalasignado = ?, ";
	    lista.add(after.getIdpersonalasignado());
	}
	if (!Objects.equals(before.getIddivision(), after.getIddivision())) {
	    temp += "iddivision = ?, ";
	    lista.add(after.getIddivision());
	}
	if (before.getEstatus() != after.getEstatus()) {
	    temp += "estatus = ?, ";
	    lista.add(after.getEstatus());
	}
	// This branch catches a non-null old date that differs, including one cleared to null; the
	// else-if catches a null old date that became set.
	if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
	    temp += "fecha = ?, ";
	    lista.add(after.getFecha());
	}else if(before.getFecha() != after.getFecha()){
	    // References can differ while both dates are non-null and equal; this check keeps that
	    // case out of the update.
	    if(before.getFecha() == null || after.getFecha() == null){
		temp += "fecha = ?, ";
		lista.add(after.getFecha());
	    }
	}
	if(before.getHora()!= null && !before.getHora().equals(after.getHora())){
	    temp += "hora = ?, ";
	    lista.add(after.getHora());
	}else if(before.getHora()!= after.getHora()){
	    if(before.getHora()== null || after.getHora()== null){
		temp += "hora = ?, ";
		lista.add(after.getHora());
	    }
	}
	// An unchanged prefix means no column changed. Example: only estatus goes from 1 to 2, giving
	// "SET estatus = ?, ", which is trimmed of ", " and completed with WHERE idpermiso = ? and the
	// parameters [2, idpermiso].
	if (!temp.equals("UPDATE personal.permisoEspecialDiv SET ")) {
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE idpermiso = ?";
	    lista.add(after.getIdpermiso());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	} else {
	    return "";
	}
    }

}
