/*
 * Reads and writes rows of the rutaslogisticas.motivo_incidencia table through JDBC. Every public
 * call opens its own connection from the injected Persistencia for the configured server, and a
 * finally block closes that connection together with the statement and result set. Most calls
 * first reset lastQuery and then store in it the SQL text with the parameter values filled in, so
 * callers can read it back through getLastQuery; edit replaces that text with a statement naming
 * only the changed columns. Failures are logged and reported as -1 for writes and counts, or null
 * for reads, rather than thrown. Row mapping is shared: getEntityFromRS reads plain column names,
 * while getMapFromRS reads alias-qualified columns and hands the rest of a join chain to other
 * DAOs taken from the injector.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Motivo_incidencia;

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

/**
 * Dao para la entidad Motivo_incidencia
 *
 */
public class Motivo_incidenciaDao implements GenericDao<Motivo_incidencia> {

    //Persistencia
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it is injected from the binding
     * named Server23.
     */
    protected String server;
    //Sql
    protected String lastQuery = "";

    /**
     * Base statements that findBy and getCount extend by appending criteria text.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.motivo_incidencia";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.motivo_incidencia";

    private final static String FIND_BY_ID = "SELECT * FROM rutaslogisticas.motivo_incidencia WHERE idmotivo = ? ";

    /**
     * The INSERT names no columns, so the five values bound in create must follow the table's own
     * column order: idmotivo, motivo, idpersonal, fechamod, horamod.
     */
    private final static String INSERT = "INSERT INTO rutaslogisticas.motivo_incidencia VALUES (?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM rutaslogisticas.motivo_incidencia WHERE idmotivo = ? ";

    /**
     * The four SET values come first and idmotivo comes last for the WHERE clause; edit binds them
     * in exactly this order, and this statement never changes idmotivo.
     */
    private final static String UPDATE = "UPDATE rutaslogisticas.motivo_incidencia SET "
            + "motivo = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ? "
            + "WHERE idmotivo = ?";

    /**
     * Inyector de persistencia
     *
     * @param persistencia Persistencia
     */
    @Inject
    public Motivo_incidenciaDao(Persistencia persistencia,@Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    /**
     * Regresa la última sentencia ejecutada
     *
     * @return Sentencia
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea un nuevo registro en Motivo_incidencia
     *
     * @param o Motivo_incidencia
     * @return int >0 ok
     */
    @Override
    public long create(Motivo_incidencia o) {
        // Cleared first so that if preparing the statement fails, the log gets an empty string and
        // not the previous call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            //Prepara Query
            ps = conn.prepareStatement(INSERT);

            //Parametros
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The index is incremented after each bind, so parameters 1 to 5 line up with the
            // placeholders in INSERT.
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getMotivo());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date values are converted to java.sql.Date and java.sql.Time through
            // their millisecond value, and a null value is bound as SQL null.
            pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            //Query original
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful single-row insert returns 1.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            // The log gets whatever query text has been built so far.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza un registro en Motivo_incidencia
     *
     * @param obj Motivo_incidencia
     * @return int >0 ok
     */
    @Override
    public int edit(Motivo_incidencia obj) {
        lastQuery = "";
        // The stored row is loaded by idmotivo first. It acts as an existence check: if the row is
        // missing or the lookup fails, -1 is returned and no update runs. It is also the "before"
        // state for getShortUpdate. Because find resets lastQuery, the value is assigned again
        // below.
        Motivo_incidencia original = find(obj);
        if (original != null) {
            Motivo_incidencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                //Prepara Query
                ps = conn.prepareStatement(UPDATE);

                //Parametros
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getMotivo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // idmotivo is bound last, to the WHERE placeholder, matching the UPDATE text.
                pp.setInt(i++, o.getIdmotivo());

                //Query original
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any non-negative row count, including 0, swaps the full statement text for the
                // short form. If no field differs, getShortUpdate returns "", so lastQuery ends up
                // empty. For example, changing only motivo gives "UPDATE ... SET motivo = ? WHERE
                // idmotivo = ?" with the values filled in.
                if (key >= 0) {
                    //Query corto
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
            // Reached when find returned null, which means no matching row or an error during the
            // lookup.
            return -1;
        }
    }

    /**
     * Elimina un registro en Motivo_incidencia
     *
     * @param o Motivo_incidencia
     * @return int >0 ok
     */
    @Override
    public int remove(Motivo_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            //Prepara Query
            ps = conn.prepareStatement(DELETE);

            //Parametros
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idmotivo of the argument is used.
            pp.setInt(i++, o.getIdmotivo());

            //Query original
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The result is the deleted row count: 0 when no row has that idmotivo, and -1 when an
            // SQLException occurs.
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
     * Regresa un Motivo_incidencia
     *
     * @param o Motivo_incidencia
     * @return Motivo_incidencia si existe, si no null
     */
    @Override
    public Motivo_incidencia find(Motivo_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            //Prepara Query
            ps = conn.prepareStatement(FIND_BY_ID);

            //Parametros
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idmotivo is bound; the other fields of the argument play no part in the lookup.
            pp.setInt(i++, o.getIdmotivo());

            //Query original
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            //Resultado
            rs = ps.executeQuery();
            // An empty result means no row has that key; otherwise only the first row is mapped.
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to a newly built object, so the caller's argument is not
            // filled in.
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
     * Regresa una lista de Motivo_incidencia de acuerdo a un criterio mas join
     *
     * @param cb Criteria builder
     * @param jb Join builder
     * @return List mm
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // lastQuery keeps the previous call's value.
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

            //Prepara Query
            if (cb == null) {
                // The SQL is chosen three ways. With no criteria, the join text runs as is. If the
                // criteria have values, " WHERE " plus the prepared criteria is appended. If they
                // have no values, the criteria text is appended directly, so any keyword and
                // spacing it needs must already be part of that text.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            //Parametros
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //Parametros
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, one per placeholder, starting at index
                        // 1.
                        ps.setObject(i++, value);
                    }
                    //Query original
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Query original
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                //Query original
                lastQuery = jb.toString();
            }

            //Resultado
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the join list, so every
                // row walks the same chain of joins from its first alias; null maps are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            // Exception is caught here, not just SQLException, because getMapFromRS can also throw
            // InstantiationException, IllegalAccessException or a RuntimeException for a join
            // without a DAO; all of these return null rather than a list.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Regresa una lista de Motivo_incidencia de acuerdo a un criterio
     *
     * @param cb Criteria builder
     * @return List<Motivo_incidencia> list
     */
    @Override
    public List<Motivo_incidencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivo_incidencia o = null;
        List<Motivo_incidencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            //Prepara Query
            if (cb == null) {
                // This uses the same three-way SQL choice as the join version, but over
                // FIND_BY_BASE.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            //Parametros
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //Parametros
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //Query original
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Query original
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                //Query original
                lastQuery = FIND_BY_BASE;
            }

            //Resultado
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row is mapped by plain column names, which fits the SELECT * base query.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returning null on error lets callers tell a failure apart from an empty result,
            // which comes back as an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Regresa una lista de Motivo_incidencia
     *
     * @return List<Motivo_incidencia> list
     */
    @Override
    public List<Motivo_incidencia> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     * Regresa un conteo acuerdo a un criterio
     *
     * @param cb Criteria builder
     * @param query sentencia
     * @return int 0+
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {

            //Prepara Query
            if (cb == null) {
                // The query is expected to put the count in the first column of its first row;
                // criteria are appended the same way as in findBy.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            //Parametros
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //Parametros
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //Query original
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Query original
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                //Query original
                lastQuery = query;
            }

            //Resultado
            rs = ps.executeQuery();
            if (rs.next()) {
                // If the query returns no row, the count stays 0; -1 comes back only on an
                // SQLException.
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    /**
     * Regresa un conteo acuerdo a un criterio
     *
     * @param cb Criteria builder
     * @return int 0+
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT counts the whole table before any criteria are appended.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Regresa un conteo
     *
     * @return int 0+
     */
    @Override
    public int getCount() {
        // With a null criteria, the full GET_COUNT statement runs and counts every row.
        return getCount(null);
    }
    
    /**
     * Regresa la fecha y hora en el motor de la Base de Datos
     * @return java.util.Date 
     */
    @Override
    public java.util.Date getCurrentDate(){
        // This method leaves lastQuery untouched; the log is given the literal statement text
        // instead.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            //Prepara Query
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            //Resultado
            rs = ps.executeQuery();
            if (!rs.next()) {
              return null;
            }
            // Timestamp is a subclass of java.util.Date, so the database's date and time are
            // returned without conversion.
            java.util.Date o=rs.getTimestamp(1);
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

    /**
     * Regresa el objeto Motivo_incidencia actual en el result set
     *
     * @param rs
     * @return Motivo_incidencia si result set distinto de nulo
     * @throws java.sql.SQLException SQLException
     */
    @Override
    public Motivo_incidencia getEntityFromRS(ResultSet rs) throws SQLException {
        Motivo_incidencia o = null;
        // Columns are read by name, so column order does not matter, but the caller must already
        // have moved rs to a row. NULL date and time columns map to null, while NULL integer
        // columns become 0 through getInt.
        if (rs != null) {
            o = new Motivo_incidencia();
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setMotivo(rs.getString("motivo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }

        return o;
    }

    /**
     * Regresa un modelo Motivo_incidencia en un Model map
     *
     * @param rs Set de RS
     * @param index Index actual
     * @param join Iterador de Join
     * @param actual Join "padre"
     * @return ModelMap Map con info
     * @throws java.sql.SQLException SQLException
     * @throws java.lang.InstantiationException InstantiationException
     * @throws java.lang.IllegalAccessException IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivo_incidencia o = null;

        // The alias comes from one of two places. When another DAO in a chain makes the call,
        // actual is this entity's Join. When this is the first DAO, the next Join in the iterator
        // supplies the alias and is consumed.
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null){
              alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j=join.next();
                alias=j.getAlias();
            }
            
            //Parte principal
            o = new Motivo_incidencia();
            // Columns are read by alias-qualified labels; with alias m, this reads "m.idmotivo".
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            // index counts the five columns this entity takes, so a call starting at 1 hands 6 to
            // the next DAO; the reads here use labels, not index.
            index++;
            o.setMotivo(rs.getString(alias + ".motivo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            //Parte secundaria (Join)
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao()==null){
                   // A Join without a DAO class cannot be resolved, so mapping stops with an
                   // unchecked exception, which findBy turns into a null result.
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc=new ModelMap(new HashMap<>());
            }

            // This model is added after the recursive call returns, so entities deeper in the
            // chain are already in the map.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Regresa el query de tipo update, con solo los campos que cambiaron
     *
     * @param before Objeto original
     * @param after Objeto editado
     * @return String sentencia
     * @throws java.sql.SQLException SQLException
     */
    private String getShortUpdate(Motivo_incidencia before, Motivo_incidencia after) throws SQLException {
        // Each field that differs between before and after appends "column = ?, " to the text and
        // adds the new value to lista, in column order.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.motivo_incidencia SET ";

        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        // motivo is compared with equals called on the before value.
        if (!before.getMotivo().equals(after.getMotivo())) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including one that becomes
        // null. The second covers the remaining case of null becoming set: with before null and
        // after set, the references differ and one is null. When both are null, neither branch
        // fires.
        if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // horamod is checked with the same two-branch null handling as fechamod.
        if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If the text is unchanged, no field differed. Otherwise the trailing ", " (two
        // characters) is cut and the key is added: "SET motivo = ?, " becomes "SET motivo = ?
        // WHERE idmotivo = ?".
        if (!temp.equals("UPDATE rutaslogisticas.motivo_incidencia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo = ?";
            lista.add(after.getIdmotivo());

            // The values are inlined into text that is only stored for display; this statement is
            // never executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

}
