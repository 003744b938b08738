/*
 * Reads and writes rows of the talones.autorizaciones table as Autorizaciones objects over plain
 * JDBC, addressing a row by the four columns idpersonal, fecha, hora and idclase_aut. Each
 * database method opens its own connection from persistencia for the injected server name. It
 * binds parameters in the order the SQL constants list them and closes the statement, result set
 * and connection in a finally block. Most methods reset lastQuery and then store a rendered copy
 * of their SQL, which getLastQuery exposes after the call. SQL errors are logged with that text
 * and returned as -1 or null rather than thrown, while getMapFromRS hands joined rows on to other
 * DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizaciones;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class AutorizacionesDao implements GenericDao<Autorizaciones> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it is injected under the name Server23.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call. It is reset to empty first, so it stays empty when
     * prepareStatement fails, and edit replaces it with a change-only statement.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb); criteria are appended to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizaciones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizaciones";
/**
 * The four placeholders are the row key, in the same order as in DELETE and in the WHERE of
 * UPDATE; every method that binds them sets them in this order.
 */
private static final String FIND_BY_ID = "SELECT * FROM talones.autorizaciones "
                    + "WHERE idpersonal = ? AND fecha = ? AND hora = ? AND idclase_aut = ? ";
    /**
     * No column list is given, so the eight values bind by the table's column position; create
     * sets them as idpersonal, fecha, hora, idclase_aut, observaciones, idautorizo, documento,
     * tipo.
     */
    private static final String INSERT = "INSERT INTO talones.autorizaciones "
                    + "VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.autorizaciones "
                    + "WHERE idpersonal = ? AND fecha = ? AND hora = ? AND idclase_aut = ? ";
    /**
     * Only the four non-key columns are set; placeholders 1 to 4 take the new values and 5 to 8
     * the key, so edit cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE talones.autorizaciones SET observaciones = ?,"
                + " idautorizo = ?, documento = ?, tipo = ? "
                + "WHERE idpersonal = ? AND fecha = ? AND hora = ? AND idclase_aut = ?";

    /**
     * Constructor inyectable
     * @param persistencia
     * @param server
     */
    @Inject
    public AutorizacionesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última query ejecutada.
     * @return 
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Método para agregar un nuevo Autorizaciones a la base de datos.
     * @param o : Autorizaciones a agregar
     * @return
     */
    @Override
    public long create(Autorizaciones o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
				// i moves forward after each bind and ends at 9 once the eighth placeholder is
				// set.
				int i=1;
				pp.setInt(i++, o.getIdpersonal());
				// java.util.Date values are converted to java.sql.Date or java.sql.Time through
				// their millisecond value, and a null date or time binds SQL null instead of
				// throwing.
				pp.setDate(i++, o.getFecha() != null?new java.sql.Date(o.getFecha().getTime()):null);
				pp.setTime(i++, o.getHora() != null?new java.sql.Time(o.getHora().getTime()):null);
				pp.setInt(i++, o.getIdclase_aut());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdautorizo());
				pp.setString(i++, o.getDocumento());
				pp.setInt(i++, o.getTipo());
            
            // Rendered before execution so the catch block can log the statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Number of rows inserted as reported by executeUpdate; -1 is returned instead when an
            // SQLException occurs.
            long rows = ps.executeUpdate();
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Método para actualizar un Autorizaciones en la base de datos.
     * @param obj : Autorizaciones a actualizar
     * @return
     */
    @Override
    public int edit(Autorizaciones obj) {
        this.lastQuery = "";
        // find runs first on its own connection and resets lastQuery as well; when no stored row
        // has obj's key, no UPDATE is sent and -1 is returned.
        Autorizaciones original = this.find(obj);
        if(original != null) {
            Autorizaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // The first four binds are the new values and the last four the key, matching the
                // UPDATE placeholders.
                int i=1;
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getIdautorizo());
            pp.setString(i++,o.getDocumento());
            pp.setInt(i++,o.getTipo());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora() != null?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdclase_aut());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int rows = ps.executeUpdate();
                if(rows >= 0) {
                    // lastQuery is replaced by getShortUpdate's text, which lists only the columns
                    // whose values differ from the stored row and is empty when none do.
                    lastQuery = getShortUpdate(original, o);
                }
                return rows;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 is returned both for a key that is not found and for a failed update, so the return
        // value alone cannot tell these two cases apart.
        return -1;
    }

    /**
     * Método para eliminar un Autorizaciones de la base de datos.
     * @param o : Autorizaciones a eliminar
     * @return
     */
    @Override
    public int remove(Autorizaciones o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora() != null?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdclase_aut());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // 0 when no row matches the key, otherwise the count of deleted rows; -1 on
            // SQLException.
            int rows = ps.executeUpdate();
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca un Autorizaciones por su llave primaria.
     * @param o : Autorizaciones con la llave a buscar
     * @return
     */
    @Override
    public Autorizaciones find(Autorizaciones o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime(i++, o.getHora() != null?new java.sql.Time(o.getHora().getTime()):null);
                pp.setInt(i++, o.getIdclase_aut());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read, and any further rows are ignored.
            if (!rs.next()) {
                return null;
            }
            // A new object is built from the row, so the caller gets the stored values and not the
            // argument it passed.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Así obtiene una Autorizaciones basado en CriteriaBuilder y Joins en JoinBuilder
     * @param cb : CriteriaBuilder con los filtros para los Autorizaciones
     * @param jb : JoinBuilder con los modelos relacionados y su Dao correspondiente
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // jb supplies both the SELECT text, through toString, and the join order; without it an
        // empty list is returned and lastQuery keeps the value from the previous call.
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
            // Three cases: with no criteria, jb's query runs unchanged; criteria with bound values
            // get " WHERE " before their prepared text; criteria without values have their text
            // appended directly, with no separator added here.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values bind by position starting at 1 in list order, so they must line up
                    // with the ? marks in getPreparedCriteria.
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
                // Each row starts a new walk with a fresh iterator from getJoinList, index 1 and
                // no current join, so the first join's alias is taken for this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca una Autorizaciones por CriteriaBuilder. Cuando CriteriaBuilder es nulo trae todo
     * @param cb : CriteriaBuilder con los filtros a aplicar
     * @return
     */
    @Override
    public List<Autorizaciones> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Autorizaciones o = null;
        List<Autorizaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way query building as the join version, over FIND_BY_BASE; a null cb
            // selects every row, which is how findAll works.
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no rows matched, while null is returned only after an
            // SQLException.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Trae todos los Autorizaciones
     * @return 
     */
    @Override
    public List<Autorizaciones> findAll() {
        return findBy(null);
    }

    /**
     * Obtiene el tamaño de la lista con el CriteriaBuilder
     * Debe usarse para evitar traer datos innecesarios
     * @param cb : CriteriaBuilder con los filtros
     * @param query : Query principal a ejecutar
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is a complete SELECT COUNT statement, and criteria are appended to it exactly as
        // findBy appends them.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            // Reads the first column of the first row, and 0 remains when no row comes back. For
            // example, cb null with GET_COUNT counts the whole table.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el tamaño de la lista por medio de un CriteriaBuilder
     * Para usar en listas grandes
     * @param cb : CriteriaBuilder con los filtros a aplicar
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el tamaño de la lista de Autorizaciones
     * @return
     */
    @Override
    public int getCount() {
        // A null criteria makes getCount(cb, query) run GET_COUNT with no filter.
        return getCount(null);
    }

    /**
     * Trae la fecha y hora del servidor de base de datos
     * @return 
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database server, not the JVM clock; lastQuery is not
            // touched, and the literal query text is logged on failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The java.sql.Timestamp is returned typed as java.util.Date.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Método para leer un Autorizaciones desde el ResultSet.
     * @param rs : ResultSet localizado en la posición de Autorizaciones a leer
     * @return
     */
    @Override
    public Autorizaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizaciones o = null;
        if (rs != null) {
            o = new Autorizaciones();
            // Columns are read by unqualified name from the current row, so the caller must
            // already have moved the cursor with next; a NULL integer column comes back as 0
            // through getInt.
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdclase_aut(rs.getInt("idclase_aut"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setDocumento(rs.getString("documento"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        // A null result set yields null instead of an exception.
        return null;
    }

    /**
     * Método para leer una Autorizaciones desde el ResultSet, de manera recursiva desde un JoinBuilder
     * @param rs : ResultSet localizado en la posición de la Autorizaciones a leer
     * @param index : Número de columna donde inicia la lectura
     * @param join : Relaciones entre modelos definidas por JoinBuilder
     * @param actual : Contiene el alias de modelo principal
     * @return
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizaciones o = null;
        // With a null rs or join, nothing is read and null is returned, which findBy skips.
        if (rs != null && join != null) {
            String alias = null;
            // When called further along a join chain, actual is this model's Join and its alias
            // qualifies the columns; at the start of the chain, the first join in the iterator is
            // consumed instead.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizaciones();
            // Columns are read by alias-qualified label, for example a.idpersonal for alias a, so
            // the join query must expose them under those labels.
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                    // index moves forward once per column, eight times in all, so a call that
                    // starts at 1 passes 9 on to the next DAO; the reads here use labels, not this
                    // index.
                    index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
                    index++;
            o.setHora(rs.getTime(alias + ".hora"));
                    index++;
            o.setIdclase_aut(rs.getInt(alias + ".idclase_aut"));
                    index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
                    index++;
            o.setIdautorizo(rs.getInt(alias + ".idautorizo"));
                    index++;
            o.setDocumento(rs.getString(alias + ".documento"));
                    index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
                    index++;
            // When more joins remain, the next join's DAO class is resolved through the injector
            // and keeps reading the same row with the shared iterator, so each join is consumed
            // once.
            if(join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last model in the chain creates the map, and each caller adds its own model
                // as the recursion returns, giving one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Arma la query de actualización sólo con los campos que cambiaron.
     * @param before
     * @param after
     * @return
     */
    private String getShortUpdate(Autorizaciones before, Autorizaciones after) throws SQLException {
	// Collects a SET clause for just the fields that differ between the stored row and the edited
	// object, and puts their new values in lista in placeholder order.
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE talones.autorizaciones SET ";
		// Integer fields are compared with !=, and the new value is what gets recorded.
		if (before.getIdpersonal() != after.getIdpersonal()) {
				temp += "idpersonal = ?, ";
				lista.add(after.getIdpersonal());
			}
		// Nulls are handled here: a change is found when before is non-null and not equal to
		// after, or when exactly one of the two is null; two nulls count as unchanged.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())
							|| before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())
							|| before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		if (before.getIdclase_aut() != after.getIdclase_aut()) {
				temp += "idclase_aut = ?, ";
				lista.add(after.getIdclase_aut());
			}
		// When before is null, the string counts as changed only if after is non-null.
		if (before.getObservaciones() != null ? !before.getObservaciones().equals(after.getObservaciones()) : after.getObservaciones() != null) {
				temp += "observaciones = ?, ";
				lista.add(after.getObservaciones());
			}
		if (before.getIdautorizo() != after.getIdautorizo()) {
				temp += "idautorizo = ?, ";
				lista.add(after.getIdautorizo());
			}
		if (before.getDocumento() != null ? !before.getDocumento().equals(after.getDocumento()) : after.getDocumento() != null) {
				temp += "documento = ?, ";
				lista.add(after.getDocumento());
			}
		if (before.getTipo() != after.getTipo()) {
				temp += "tipo = ?, ";
				lista.add(after.getTipo());
			}
        // If nothing changed, only the prefix is left and an empty string is returned.
        if(!temp.equals("UPDATE talones.autorizaciones SET ")) {
        // Cuts the trailing ", " from the last field, so for example "SET tipo = ?, " becomes "SET
        // tipo = ?" before WHERE is added.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idpersonal = ? AND fecha = ? AND hora = ? AND idclase_aut = ?";
        // The key values come from after and are added after the SET values, so they fill the last
        // four placeholders.
        lista.add(after.getIdpersonal());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getIdclase_aut());
        // Returns the text with its values filled in, which edit stores as lastQuery; nothing is
        // executed here.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
