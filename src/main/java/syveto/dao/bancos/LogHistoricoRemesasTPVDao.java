/*
 * Reads and writes rows of the bancos.LogHistoricoRemesasTPV table through JDBC: single-row
 * insert, update, delete and lookup by idLog, plus criteria searches, join searches and counts.
 * Every method opens its own connection from the injected Persistencia for the configured server
 * and binds values through PreparedParams. Most methods store a readable copy of the SQL in
 * lastQuery before executing it, then close the result set, statement and connection in finally.
 * An SQLException is logged together with lastQuery and turned into a return of -1 or null instead
 * of being thrown. The IGNORE flag chooses between the plain and the IGNORE form of the insert.
 * edit calls find first, and getMapFromRS passes each result row along a chain of join DAOs to
 * build one ModelMap.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.LogHistoricoRemesasTPV;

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

public class LogHistoricoRemesasTPVDao implements GenericDao<LogHistoricoRemesasTPV> {

    /**
     * Connection source; every method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Readable SQL of the most recent statement built on this instance. Most methods reset it to
     * "" first, and it is the text logged when an SQLException is caught.
     */
    protected String lastQuery = "";

    /**
     * Read only by create: when true, the insert uses INSERT IGNORE instead of INSERT.
     */
    protected boolean IGNORE = false;

    /**
     * Default counting statement used by getCount(cb) and getCount(); criteria text is appended to
     * it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.LogHistoricoRemesasTPV";
    /**
     * Base select shared by FIND_BY_ID and findBy(cb); criteria are appended either directly or
     * after " WHERE ".
     */
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.LogHistoricoRemesasTPV";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idLog = ? ";
    /**
     * The leading null lets the database assign idLog. The seven placeholders are filled
     * positionally in create's binding order, so that order must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO bancos.LogHistoricoRemesasTPV VALUES (null,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bancos.LogHistoricoRemesasTPV VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.LogHistoricoRemesasTPV WHERE idLog = ? ";
    /**
     * idLog is the eighth and last placeholder, so edit binds it after the seven data columns.
     */
    private static final String UPDATE = "UPDATE bancos.LogHistoricoRemesasTPV SET idSolicitud = ?, mensajeLog = ?, idOficina = ?, origenLog = ?, fechaAlta = ?, horaAlta = ?, idPersonal = ? WHERE idLog = ?";


    /**
     * Built by Guice with the shared Persistencia and the named server string; new instances start
     * with IGNORE off.
     */
    @Inject
    public LogHistoricoRemesasTPVDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Obtener la ultima query ejecutada
     * @return String con la ultima query ejecutada
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Cargar una entidad dentro de la persistencia
     *
     * @param o Clase contenedora de la informacion
     * @return long con el ID generado
     */
    @Override
    public long create(LogHistoricoRemesasTPV o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try block; the finally block closes it together with
        // rs and ps.
        Connection conn = persistencia.connect(server);

        try {

            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);
            // Parameter index starts at 1, as JDBC requires, and advances once per bound column in
            // INSERT order.
            int i = 1;

            pp.setLong(i++, o.getIdSolicitud());
            pp.setString(i++, o.getMensajeLog());
            pp.setString(i++, o.getIdOficina());
            pp.setString(i++, o.getOrigenLog());
            // Converts the entity's java.util.Date to java.sql.Date and java.sql.Time for JDBC; a
            // null value is bound as null.
            pp.setDate(i++, o.getFechaAlta() != null ? new Date(o.getFechaAlta().getTime()) : null);
            pp.setTime(i++, o.getHoraAlta() != null ? new Time(o.getHoraAlta().getTime()) : null);
            pp.setString(i++, o.getIdPersonal());

            // lastQuery is built from the same statement text chosen above, so the logged SQL
            // matches what runs.
            if (isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced by the generated idLog when
            // the driver returns one. For example, one inserted row with generated key 57 returns
            // 57; if no key came back, 1 would be returned instead.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure to the caller, which must tell it apart from a real generated id.
            return -1L;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int edit(LogHistoricoRemesasTPV obj) {
        this.lastQuery = "";
        // edit depends on find to load the stored row; with no row for this idLog, or a failed
        // lookup, nothing is updated and -1 is returned.
        LogHistoricoRemesasTPV original = this.find(obj);

        if (original != null) {

            LogHistoricoRemesasTPV o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setLong(i++, o.getIdSolicitud());
                pp.setString(i++, o.getMensajeLog());
                pp.setString(i++, o.getIdOficina());
                pp.setString(i++, o.getOrigenLog());
                pp.setDate(i++, o.getFechaAlta() != null ? new Date(o.getFechaAlta().getTime()) : null);
                pp.setTime(i++, o.getHoraAlta() != null ? new Time(o.getHoraAlta().getTime()) : null);
                pp.setString(i++, o.getIdPersonal());

                // The WHERE idLog placeholder is bound last, at index 8.
                pp.setLong(i++, o.getIdLog());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns zero or more, so lastQuery is replaced by the shorter
                // change-only form even when no row matched. If only mensajeLog changed, lastQuery
                // ends as an UPDATE naming just mensajeLog. If nothing changed, it ends as "".
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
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
        // Reached only when find returned null for the given idLog.
        return -1;
    }

    /**
     * @return int con el numero de registros afectados
     */
    @Override
    public int remove(LogHistoricoRemesasTPV o) {
        // Deletes by idLog only; the other fields of o are ignored, and a missing row returns 0.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdLog());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
    public LogHistoricoRemesasTPV find(LogHistoricoRemesasTPV o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Only o.getIdLog() is read from the argument.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdLog());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                // Returns a new entity built from the row; the caller's object is not filled in.
                o = getEntityFromRS(rs);
            } else {
                return null;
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

    /**
     * Realizar un find con el objeto CriteriaBuilder
     *
     * @param cb Object CriteriaBuilder
     * @param jb Object JoinBuilder
     * @return List con los objetos encontrados
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database.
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

            // Creamos el statement
            if (cb == null) {
                // The join text from jb.toString() serves as the whole SELECT...FROM part of the
                // statement.
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values, the criteria text is appended as is; with values, " WHERE
                // " is placed in front of it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their order must match the placeholders
                    // in getPreparedCriteria().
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
                // Each row starts at column index 1 with a fresh iterator over jb's joins; the
                // first join supplies the root alias for this entity.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null means failure; an empty list means the query ran and matched nothing.
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<LogHistoricoRemesasTPV> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        LogHistoricoRemesasTPV o = null;
        List<LogHistoricoRemesasTPV> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // Creamos el statement
            if (cb == null) {
                // A null CriteriaBuilder selects the whole table, which is how findAll works.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row is mapped by unqualified column names through getEntityFromRS.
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
    public List<LogHistoricoRemesasTPV> findAll() {
        // Delegates with null criteria, so every row of the table is returned, or null on error.
        return findBy(null);
    }

    /**
     * @param cb   Nuevo CriteriaBuilder con datos
     * @param query Query que se ejecutara para obtener el total de registros que
     * coinciden con la busqueda
     * @return int que contiene el numero de registros encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the counting statement; criteria are appended with the same WHERE rule as in
        // findBy.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {

            // Creamos el statement
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            // The count is read from the first column of the first row; if no row comes back, 0 is
            // returned.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failed count from a real count of 0.
            return -1;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * @param cb Nuevo CriteriaBuilder con datos
     * @return int que contiene el numero de registros encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of the table that match cb, using GET_COUNT as the base statement.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtener el total de registros de una tabla
     *
     * @return total de registros de una tabla
     */
    @Override
    public int getCount() {
        // A null cb counts every row of the table.
        return getCount(null);
    }

    /**
     * Obtener fecha actual del servidor
     *
     * @return java.util.Date con la fecha del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Reads the clock of the database server, not the JVM; lastQuery is neither reset nor
            // set here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so it is
                // returned directly.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }

            return null;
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
     * Obtener un Objeto enviado desde la BD, con base ResultSet
     *
     * @param rs Contiene los datos consultados
     * @return Un objecto basado en la consulta
     * @throws SQLException En caso de error en la consulta
     */
    @Override
    public LogHistoricoRemesasTPV getEntityFromRS(ResultSet rs) throws SQLException {
        LogHistoricoRemesasTPV o = null;
        // Reads the row the caller has already positioned with next(), using plain column labels;
        // a null ResultSet gives null.
        if (rs != null) {

            o = new LogHistoricoRemesasTPV();
            o.setIdLog(rs.getLong("idLog"));
            o.setIdSolicitud(rs.getLong("idSolicitud"));
            o.setMensajeLog(rs.getString("mensajeLog"));
            o.setIdOficina(rs.getString("idOficina"));
            o.setOrigenLog(rs.getString("origenLog"));
            o.setFechaAlta(rs.getDate("fechaAlta"));
            o.setHoraAlta(rs.getTime("horaAlta"));
            o.setIdPersonal(rs.getString("idPersonal"));

            return o;
        }

        return null;
    }

    /**
     * Obtener un Map de Objetos enviados desde la BD, con base al ResultSet
     * Procesado con un JoinBuilder
     *
     * @param rs    Contiene los datos consultados
     * @param index Index para controlar las columnas devueltas por el ResultSet
     * @param join  Iterador de Join con informacion sobre los JOIN's realizados en la base de datos
     * segun el JoinBuilder
     * @param actual Join que contiene informacion sobre el join actual a mapear en el ModelMap
     * @return Un objeto ModelMap basado en la consulta
     * @throws SQLException          En caso de error en la consulta
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        LogHistoricoRemesasTPV o = null;

        // When another DAO called this one in the chain, actual supplies the alias; otherwise the
        // first join from the iterator does.
        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new LogHistoricoRemesasTPV();
            // Columns are read by "alias.column" labels. index goes up by one for each of the
            // eight columns, so a chain started at 1 hands 9 to the next DAO.
            o.setIdLog(rs.getLong(alias + ".idLog"));
            index++;
            o.setIdSolicitud(rs.getLong(alias + ".idSolicitud"));
            index++;
            o.setMensajeLog(rs.getString(alias + ".mensajeLog"));
            index++;
            o.setIdOficina(rs.getString(alias + ".idOficina"));
            index++;
            o.setOrigenLog(rs.getString(alias + ".origenLog"));
            index++;
            o.setFechaAlta(rs.getDate(alias + ".fechaAlta"));
            index++;
            o.setHoraAlta(rs.getTime(alias + ".horaAlta"));
            index++;
            o.setIdPersonal(rs.getString(alias + ".idPersonal"));
            index++;

            // If joins remain, the next join's DAO is fetched from the injector and maps its own
            // columns. The last DAO in the chain creates the ModelMap, and each earlier DAO adds
            // its model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the mapping; in findBy(cb, jb) this
                    // exception is caught and the search returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The entity is stored under its join alias, so callers retrieve each table's object
            // by that alias.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Metodo privado para obtener una query que no contenga datos que no se actualizaron
     * @param before Informacion de la tabla LogHistoricoRemesasTPV previo al Update
     * @param after Nueva informacion de la tabla LogHistoricoRemesasTPV para realizar el Update
     * @return Query con el update preparado con los datos que si fueron actualizados
     */
    private String getShortUpdate(LogHistoricoRemesasTPV before, LogHistoricoRemesasTPV after) throws SQLException {
        // Builds a readable UPDATE that lists only the columns whose value differs between before
        // and after. It is used only to set lastQuery and is never executed.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bancos.LogHistoricoRemesasTPV SET ";

        if (before.getIdLog() != after.getIdLog()) {
            temp += "idLog = ?, ";
            lista.add(after.getIdLog());
        }

        if (before.getIdSolicitud() != after.getIdSolicitud()) {
            temp += "idSolicitud = ?, ";
            lista.add(after.getIdSolicitud());
        }

        // The String fields call equals on before's value, so a null mensajeLog, idOficina,
        // origenLog or idPersonal in the stored row throws NullPointerException. edit does not
        // catch that exception.
        if (!before.getMensajeLog().equals(after.getMensajeLog())) {
            temp += "mensajeLog = ?, ";
            lista.add(after.getMensajeLog());
        }

        if (!before.getIdOficina().equals(after.getIdOficina())) {
            temp += "idOficina = ?, ";
            lista.add(after.getIdOficina());
        }

        if (!before.getOrigenLog().equals(after.getOrigenLog())) {
            temp += "origenLog = ?, ";
            lista.add(after.getOrigenLog());
        }

        // The first branch catches any change from a non-null date. The else branch catches null
        // becoming a value. For example, before null and after set is recorded, while both null is
        // skipped.
        if (before.getFechaAlta() != null && !before.getFechaAlta().equals(after.getFechaAlta())) {
            temp += "fechaAlta = ?, ";
            lista.add(after.getFechaAlta());
        } else if (before.getFechaAlta() != after.getFechaAlta() && (before.getFechaAlta() == null || after.getFechaAlta() == null)) {
            temp += "fechaAlta = ?, ";
            lista.add(after.getFechaAlta());
        }

        // Same null-aware comparison as fechaAlta, applied to horaAlta.
        if (before.getHoraAlta() != null && !before.getHoraAlta().equals(after.getHoraAlta())) {
            temp += "horaAlta = ?, ";
            lista.add(after.getHoraAlta());
        } else if (before.getHoraAlta() != after.getHoraAlta() && (before.getHoraAlta() == null || after.getHoraAlta() == null)) {
            temp += "horaAlta = ?, ";
            lista.add(after.getHoraAlta());
        }

        if (!before.getIdPersonal().equals(after.getIdPersonal())) {
            temp += "idPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }

        // When at least one column was added, the trailing ", " (two characters) is cut off and
        // idLog is added as the WHERE value. For example, a change to idOficina alone gives "...
        // SET idOficina = ? WHERE idLog = ?" with the new idOficina and the idLog.
        if (!temp.equals("UPDATE bancos.LogHistoricoRemesasTPV SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idLog = ?";
            lista.add(after.getIdLog());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No column differed, so there is no UPDATE text to show.
        return "";
    }

    /**
     * Checked twice in create: once to choose the statement and once to choose the logged text.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Must be set before create is called; it affects later inserts on this instance until it is
     * changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
