/*
 * Maps rows of the clientes.convenioshistorico_tyc table to Convenioshistorico_tyc objects and
 * back, using plain JDBC prepared statements. Each public data method gets its own connection from
 * Persistencia for the injected server name, binds parameters positionally, runs one statement,
 * and closes the result set, statement and connection in a finally block. SQL errors are logged
 * together with the text of the statement being run, and the method then returns -1 or null in
 * place of throwing. The text of the last statement is kept in lastQuery: edit replaces it with an
 * UPDATE that lists only the changed columns. findBy with a JoinBuilder hands a shared Join
 * iterator from DAO to DAO through getMapFromRS so that each joined table fills its own entry of
 * one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Convenioshistorico_tyc;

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

/**
 * Clase Dao para la entidad Convenioshistorico_tyc, tabla clientes.convenioshistorico_tyc
 *
 */
public class Convenioshistorico_tycDao implements GenericDao<Convenioshistorico_tyc> {

    /**
     * Source of connections; each data method calls connect(server) on it once and closes what it
     * gets before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect for every query; it comes from the Guice binding named
     * on the constructor and never changes after construction.
     */
    protected String server;
    /**
     * Readable text of the most recent statement with its values filled in, built by
     * DBUtils.getQueryFromprepareStatement; it is reset to empty at the start of each data method
     * except getCurrentDate and is passed to the error log.
     */
    protected String lastQuery = "";

    //Consultas que no necesitan entidad para ser ejecutadas
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.convenioshistorico_tyc";
    /**
     * Base SELECT used by findBy(CriteriaBuilder) and, with a null criteria, by findAll; the
     * criteria text is appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.convenioshistorico_tyc";

    //Consultas usadas por la entidad
    private static final String FIND_BY_ID = "SELECT * FROM clientes.convenioshistorico_tyc WHERE idconveniomod = ? ";
    /**
     * The first value is a literal null for idconveniomod and the remaining placeholders are bound
     * by position in create, so the setter order there must follow the table's physical column
     * order exactly.
     */
    private static final String INSERT = "INSERT INTO clientes.convenioshistorico_tyc VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.convenioshistorico_tyc WHERE idconveniomod = ? ";
    /**
     * Placeholder order is the SET list followed by the key in the WHERE clause; edit binds the
     * same 27 values as create and then binds idconveniomod last.
     */
    private static final String UPDATE = "UPDATE clientes.convenioshistorico_tyc SET idconvenio = ?, versionconv = ?, idcliente = ?, idoficinacliente = ?, idciudad = ?, idestado = ?, domicilio = ?, colonia = ?, giro = ?, rfc = ?, telefono = ?, representante = ?, correo = ?, puesto = ?, telefonorep = ?, fechainicio = ?, fechafin = ?, porcentajeseguro = ?, estatus = ?, idpersonal = ?, idoficina = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE idconveniomod = ?";

    /**
     * Built by Guice, which supplies the Persistencia instance and the string bound under the
     * given name.
     */
    @Inject
    public Convenioshistorico_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text left by the last call, or an empty string if the last call reset
     * it and failed before building it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated idconveniomod, the affected row count if the
     * driver returns no generated key row, or -1 on an SQL error.
     */
    @Override
    public long create(Convenioshistorico_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the key that the
            // database assigns in place of the null first value.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getIdestado());
            pp.setString(i++, o.getDomicilio());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getGiro());
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getRepresentante());
            pp.setString(i++, o.getCorreo());
            pp.setString(i++, o.getPuesto());
            pp.setString(i++, o.getTelefonorep());
            // java.util.Date values are turned into java.sql.Date or java.sql.Time through their
            // millisecond value; a null field is bound as null rather than dereferenced.
            pp.setDate(i++, (o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null);
            pp.setDate(i++, (o.getFechafin() != null) ? new Date(o.getFechafin().getTime()) : null);
            pp.setDouble(i++, o.getPorcentajeseguro());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, (o.getFechaalta() != null) ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, (o.getHoraalta() != null) ? new Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getObservaciones());

            // Built before execution so that, if executeUpdate fails, the logged text shows the
            // values that were being inserted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the update count at first; it is replaced below only when the driver returns a
            // generated key row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Updates the row whose idconveniomod matches obj and returns the driver's update count;
     * returns -1 if no row with that key exists or on an SQL error.
     */
    @Override
    public int edit(Convenioshistorico_tyc obj) {
        this.lastQuery = "";
        // Runs a separate query on its own connection first; the row it returns is the
        // before-image used to build the short UPDATE text after the write.
        Convenioshistorico_tyc original = find(obj);
        if (original != null) {
            Convenioshistorico_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            PreparedParams pp;
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getIdciudad());
                pp.setInt(i++, o.getIdestado());
                pp.setString(i++, o.getDomicilio());
                pp.setString(i++, o.getColonia());
                pp.setString(i++, o.getGiro());
                pp.setString(i++, o.getRfc());
                pp.setString(i++, o.getTelefono());
                pp.setString(i++, o.getRepresentante());
                pp.setString(i++, o.getCorreo());
                pp.setString(i++, o.getPuesto());
                pp.setString(i++, o.getTelefonorep());
                pp.setDate(i++, (o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null);
                pp.setDate(i++, (o.getFechafin() != null) ? new Date(o.getFechafin().getTime()) : null);
                pp.setDouble(i++, o.getPorcentajeseguro());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, (o.getFechaalta() != null) ? new Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, (o.getHoraalta() != null) ? new Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getObservaciones());

                // The key goes last because it fills the WHERE placeholder that follows the 27 SET
                // placeholders.
                pp.setInt(i++, o.getIdconveniomod());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the write, lastQuery is replaced by the text listing only columns whose
                // values differ from the row read above; it becomes empty if nothing differed.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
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
        // Reached only when find returned null, meaning no row has this key or the lookup failed.
        return -1;
    }

    /**
     * Deletes by idconveniomod alone, ignoring the object's other fields, and returns the number
     * of rows deleted (0 if the key is absent) or -1 on an SQL error.
     */
    @Override
    public int remove(Convenioshistorico_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdconveniomod());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Looks up a row by o's idconveniomod and returns a new object built from it; the argument is
     * used only for its key and is not filled in.
     */
    @Override
    public Convenioshistorico_tyc find(Convenioshistorico_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdconveniomod());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // FIND_BY_ID matches on the key column, so only the first row is read.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached when the query returns no rows, so "not found" and "SQL error" both appear to
        // the caller as null.
        return null;
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder, optionally filtered by the criteria, and
     * returns one ModelMap per row holding one model per joined alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must appear in the same order as the
                    // placeholders in getPreparedCriteria.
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
                // Each row starts a new iterator over the join list, and this DAO takes the first
                // Join itself; column index counting starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // On failure the result is null rather than an empty list, so callers must tell the
            // two apart.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but runs FIND_BY_BASE and maps each row with
     * getEntityFromRS; returns null on an SQL error and an empty list when nothing matches.
     */
    @Override
    public List<Convenioshistorico_tyc> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Convenioshistorico_tyc o;
        List<Convenioshistorico_tyc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null criteria selects every row of the table with no filter.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                o = getEntityFromRS(rs);
                if (o != null) {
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
     * Delegates with a null criteria, so it shares findBy's null-on-error result.
     */
    @Override
    public List<Convenioshistorico_tyc> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given counting query with the optional criteria and returns the first column of the
     * first row, 0 if no row comes back, or -1 on an SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The caller's query is used verbatim, so it must be a complete SELECT whose first
                // column is the count.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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

            // Only the first row is read; for a plain COUNT(*) there is exactly one.
            if (rs.next()) {
                rows = rs.getInt(1);
                return rows;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return 0;
    }

    /**
     * Counts rows of this table, filtered by the criteria if one is given.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value comes from the database server's
     * clock rather than the JVM's; returns null if no row comes back or on an SQL error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Does not touch lastQuery; the fixed SQL text is passed to the log directly on
            // failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by plain column name into a new object; the caller must have
     * positioned the cursor on a row before calling.
     */
    @Override
    public Convenioshistorico_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Convenioshistorico_tyc o;
        // A null result set gives null, which findBy(CriteriaBuilder) skips instead of adding to
        // its list.
        if (rs != null) {
            o = new Convenioshistorico_tyc();
            o.setIdconveniomod(rs.getInt("idconveniomod"));
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setIdestado(rs.getInt("idestado"));
            o.setDomicilio(rs.getString("domicilio"));
            o.setColonia(rs.getString("colonia"));
            o.setGiro(rs.getString("giro"));
            o.setRfc(rs.getString("rfc"));
            o.setTelefono(rs.getString("telefono"));
            o.setRepresentante(rs.getString("representante"));
            o.setCorreo(rs.getString("correo"));
            o.setPuesto(rs.getString("puesto"));
            o.setTelefonorep(rs.getString("telefonorep"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setPorcentajeseguro(rs.getDouble("porcentajeseguro"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from the current row of a joined query and then hands the shared
     * iterator to the next Join's DAO, so the DAOs recurse down the join list and fill one
     * ModelMap on the way back up.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Convenioshistorico_tyc o;
        if (rs != null) {
            // With a null iterator no model is built and null is returned, which findBy skips.
            if (join != null) {
                String alias = null;
                // A non-null actual means a previous DAO has already taken this Join from the
                // iterator; otherwise this DAO takes the first one itself.
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                }
                o = new Convenioshistorico_tyc();
                // Columns are read by alias-qualified name, so the SELECT built by the JoinBuilder
                // must expose labels of the form alias.column for this table.
                o.setIdconveniomod(rs.getInt(alias + ".idconveniomod"));
                // index counts the columns consumed so far and is passed on to the next DAO;
                // starting from 1, it is 28 after this table's 27 columns.
                index++;
                o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
                index++;
                o.setVersionconv(rs.getInt(alias + ".versionconv"));
                index++;
                o.setIdcliente(rs.getInt(alias + ".idcliente"));
                index++;
                o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
                index++;
                o.setIdciudad(rs.getInt(alias + ".idciudad"));
                index++;
                o.setIdestado(rs.getInt(alias + ".idestado"));
                index++;
                o.setDomicilio(rs.getString(alias + ".domicilio"));
                index++;
                o.setColonia(rs.getString(alias + ".colonia"));
                index++;
                o.setGiro(rs.getString(alias + ".giro"));
                index++;
                o.setRfc(rs.getString(alias + ".rfc"));
                index++;
                o.setTelefono(rs.getString(alias + ".telefono"));
                index++;
                o.setRepresentante(rs.getString(alias + ".representante"));
                index++;
                o.setCorreo(rs.getString(alias + ".correo"));
                index++;
                o.setPuesto(rs.getString(alias + ".puesto"));
                index++;
                o.setTelefonorep(rs.getString(alias + ".telefonorep"));
                index++;
                o.setFechainicio(rs.getDate(alias + ".fechainicio"));
                index++;
                o.setFechafin(rs.getDate(alias + ".fechafin"));
                index++;
                o.setPorcentajeseguro(rs.getDouble(alias + ".porcentajeseguro"));
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                index++;
                o.setFechaalta(rs.getDate(alias + ".fechaalta"));
                index++;
                o.setHoraalta(rs.getTime(alias + ".horaalta"));
                index++;
                o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
                index++;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;
                o.setObservaciones(rs.getString(alias + ".observaciones"));
                index++;

                // The next Join in the shared iterator belongs to the next table; its DAO
                // continues from the same row and iterator position.
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The DAO class named by the Join is created through the global Guice
                    // injector, so it must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    // Example with joins A (this table) and B: this call reads A, takes B from the
                    // iterator and asks B's DAO, which reads B, finds no more joins, creates the
                    // ModelMap and adds B; back here, A is added under its alias.
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // The last DAO in the chain creates the map that every earlier DAO adds its
                    // model to as the calls return.
                    mc = new ModelMap(new HashMap<>());
                }
                // Added after the recursive call, so models go into the map in reverse join order,
                // keyed by alias.
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    /**
     * Builds readable UPDATE text naming only the columns whose values differ between the stored
     * row and the new object, used for lastQuery after edit; it does not run anything.
     */
    private String getShortUpdate(Convenioshistorico_tyc before, Convenioshistorico_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.convenioshistorico_tyc SET ";
        // Numeric fields are compared with !=; since edit read before by the same key,
        // idconveniomod normally matches and is left out.
        if (before.getIdconveniomod() != after.getIdconveniomod()) {
            temp += "idconveniomod = ?, ";
            lista.add(after.getIdconveniomod());
        }
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if (before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // Text fields are compared with equals called on the before value.
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getIdestado() != after.getIdestado()) {
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }
        if (!before.getDomicilio().equals(after.getDomicilio())) {
            temp += "domicilio = ?, ";
            lista.add(after.getDomicilio());
        }
        if (!before.getColonia().equals(after.getColonia())) {
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (!before.getGiro().equals(after.getGiro())) {
            temp += "giro = ?, ";
            lista.add(after.getGiro());
        }
        if (!before.getRfc().equals(after.getRfc())) {
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!before.getTelefono().equals(after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if (!before.getRepresentante().equals(after.getRepresentante())) {
            temp += "representante = ?, ";
            lista.add(after.getRepresentante());
        }
        if (!before.getCorreo().equals(after.getCorreo())) {
            temp += "correo = ?, ";
            lista.add(after.getCorreo());
        }
        if (!before.getPuesto().equals(after.getPuesto())) {
            temp += "puesto = ?, ";
            lista.add(after.getPuesto());
        }
        if (!before.getTelefonorep().equals(after.getTelefonorep())) {
            temp += "telefonorep = ?, ";
            lista.add(after.getTelefonorep());
        }
        // Date and time fields take two checks: the first catches a changed non-null value, and
        // the else branch catches a change to or from null.
        if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else {
            // Example: before null and after set gives a reference difference with one side null,
            // so the column is included; both null is the same reference and is skipped.
            if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
                temp += "fechainicio = ?, ";
                lista.add(after.getFechainicio());
            }
        }
        if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else {
            if (before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)) {
                temp += "fechafin = ?, ";
                lista.add(after.getFechafin());
            }
        }
        // porcentajeseguro is a double compared with !=, so any difference at all, however small,
        // lists the column.
        if (before.getPorcentajeseguro() != after.getPorcentajeseguro()) {
            temp += "porcentajeseguro = ?, ";
            lista.add(after.getPorcentajeseguro());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else {
            if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else {
            if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // When nothing was appended, the text still equals the bare prefix, and the empty string
        // is returned.
        if (!temp.equals("UPDATE clientes.convenioshistorico_tyc SET ")) {
            // Drops the trailing ", " left by the last appended column. Example: if only estatus
            // went from 1 to 2, the result is "... SET estatus = ? WHERE idconveniomod = ?" filled
            // with 2 and the key.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconveniomod = ?";
            lista.add(after.getIdconveniomod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
