/*
 * Reads and writes rows of clientes.fichatecnicaadministrativo over JDBC, mapping each row to and
 * from a Fichatecnicaadministrativo entity keyed by idfichatecnica plus idoficina_admin. Each
 * public method that touches the database opens its own connection to the injected server through
 * Persistencia, binds parameters by position, and closes statement, result set and connection in
 * finally. SQL errors are logged and turned into -1 or null instead of being thrown. Most calls
 * clear lastQuery and then store the statement text with its values filled in, so getLastQuery
 * reports the latest operation. edit relies on find to load the stored row first, and getMapFromRS
 * passes one result set along a chain of DAOs for joined queries.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicaadministrativo;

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

public class FichatecnicaadministrativoDao implements GenericDao<Fichatecnicaadministrativo> {

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server passed to persistencia.connect on every call, fixed at construction from
     * the binding named Server13.
     */
    protected String server;

    /**
     * Readable copy of the last statement run by this instance, with parameter values filled in;
     * each operation except getCurrentDate resets it to an empty string first, so after a failure
     * it holds whatever text was built before the error.
     */
    protected String lastQuery = "";
    // Sentencias SQL Básicas.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.fichatecnicaadministrativo";
    /**
     * Used bare by findAll, or as the prefix to which findBy(cb) appends criteria text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.fichatecnicaadministrativo";

    /**
     * Two placeholders: idfichatecnica as int first, then idoficina_admin as string; find and
     * remove bind them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.fichatecnicaadministrativo WHERE idfichatecnica = ? AND idoficina_admin = ? ";
    /**
     * No column list, so the 16 values are matched to the table's columns by position and create
     * must bind them in the table's own column order.
     */
    private static final String INSERT = "INSERT INTO clientes.fichatecnicaadministrativo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.fichatecnicaadministrativo WHERE idfichatecnica = ? AND idoficina_admin = ? ";
    /**
     * The 14 SET placeholders come first and the two key placeholders last, which is why edit
     * binds idfichatecnica and idoficina_admin at positions 15 and 16.
     */
    private static final String UPDATE = "UPDATE clientes.fichatecnicaadministrativo SET concredito = ?, horariorevision = ?, horariopago = ?, procesocobranza = ?, diasretornoevidencia = ?, sucursalretornoevi = ?, sucursalresponsablecobro = ?, estatus = ?, observacionescancelacion = ?, observacionesrechazar = ?, fechamod = ?, horamod = ?, idpersonal = ?, glosariocobranza = ? WHERE idfichatecnica = ? AND idoficina_admin = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the server name.
     */
    @Inject
    public FichatecnicaadministrativoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Inserts one row and returns the affected row count from executeUpdate (1 on success), or -1
     * when a SQLException is caught.
     */
    @Override
    public long create(Fichatecnicaadministrativo entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Position counter shared by all setters; each i++ moves to the next placeholder, so
            // reordering or skipping a setter shifts every later value into the wrong column.
            int i = 1;
            pp.setInt(i++, entity.getIdfichatecnica());
            pp.setInt(i++, entity.getConcredito());
            // Time and date fields are converted to java.sql types from their millisecond value; a
            // null field is bound as null rather than dereferenced.
            pp.setTime(i++,
                    entity.getHorariorevision() != null ? new java.sql.Time(entity.getHorariorevision().getTime())
                            : null);
            pp.setTime(i++, entity.getHorariopago() != null ? new java.sql.Time(entity.getHorariopago().getTime())
                    : null);
            pp.setString(i++, entity.getProcesocobranza());
            pp.setInt(i++, entity.getDiasretornoevidencia());
            pp.setString(i++, entity.getSucursalretornoevi());
            pp.setString(i++, entity.getSucursalresponsablecobro());
            pp.setInt(i++, entity.getEstatus());
            pp.setString(i++, entity.getObservacionescancelacion());
            pp.setString(i++, entity.getObservacionesrechazar());
            pp.setDate(i++, entity.getFechamod() != null ? new java.sql.Date(entity.getFechamod().getTime()) : null);
            pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null);
            pp.setInt(i++, entity.getIdpersonal());
            pp.setString(i++, entity.getGlosariocobranza());
            // idoficina_admin is the last of the 16 values here, unlike FIND_BY_ID and DELETE
            // where it is the second parameter.
            pp.setString(i++, entity.getIdoficina_admin());
            // Built before executing so the log call in the catch block can show the failing
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Logs with the statement text and the current stack trace, then reports failure as -1
            // instead of rethrowing.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every non-key column of the row matching obj's two keys and returns the affected row
     * count, or -1 when no stored row exists or a SQLException occurs.
     */
    @Override
    public int edit(Fichatecnicaadministrativo obj) {
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        this.lastQuery = "";
        // Loads the stored row first; it serves both as an existence check and as the before-image
        // for getShortUpdate. find uses and closes its own connection.
        Fichatecnicaadministrativo original = this.find(obj);
        if (original == null) {
            // Returns before any connection is opened, so a missing row costs only the lookup.
            key = -1;
            return key;
        }

        Connection conn = persistencia.connect(server);
        Fichatecnicaadministrativo entity = obj;
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, entity.getConcredito());
            pp.setTime(i++,
                    entity.getHorariorevision() != null ? new java.sql.Time(entity.getHorariorevision().getTime())
                            : null);
            pp.setTime(i++, entity.getHorariopago() != null ? new java.sql.Time(entity.getHorariopago().getTime())
                    : null);
            pp.setString(i++, entity.getProcesocobranza());
            pp.setInt(i++, entity.getDiasretornoevidencia());
            pp.setString(i++, entity.getSucursalretornoevi());
            pp.setString(i++, entity.getSucursalresponsablecobro());
            pp.setInt(i++, entity.getEstatus());
            pp.setString(i++, entity.getObservacionescancelacion());
            pp.setString(i++, entity.getObservacionesrechazar());
            pp.setDate(i++, entity.getFechamod() != null ? new java.sql.Date(entity.getFechamod().getTime()) : null);
            pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null);
            pp.setInt(i++, entity.getIdpersonal());
            pp.setString(i++, entity.getGlosariocobranza());
            // Key values go last, matching the WHERE clause of UPDATE.
            pp.setInt(i++, entity.getIdfichatecnica());
            pp.setString(i++, entity.getIdoficina_admin());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // executeUpdate gives the number of matched rows; 0 means the row vanished after find
            // ran.
            key = ps.executeUpdate();
            if (key >= 0) {
                // On any non-negative count, the full statement text in lastQuery is replaced by
                // one listing only the columns that differ from the stored row; if none differ,
                // lastQuery becomes an empty string.
                lastQuery = this.getShortUpdate(original, entity);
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
     * Deletes the row with the entity's two keys and returns the deleted row count (0 when no row
     * matched), or -1 on a SQLException.
     */
    @Override
    public int remove(Fichatecnicaadministrativo entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, entity.getIdfichatecnica());
            pp.setString(i++, entity.getIdoficina_admin());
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
     * Looks up one row by idfichatecnica and idoficina_admin from the given entity and returns a
     * new entity built from it; only those two getters of the argument are read.
     */
    @Override
    public Fichatecnicaadministrativo find(Fichatecnicaadministrativo entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, entity.getIdfichatecnica());
            pp.setString(i++, entity.getIdoficina_admin());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned after a SQLException, so callers
            // such as edit cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }
            entity = this.getEntityFromRS(rs);
            return entity;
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
     * Runs a joined query whose SELECT and FROM text comes from jb, optionally followed by
     * criteria from cb, and returns one ModelMap per row holding an entity for each joined alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no query text, so an empty list is returned without
        // connecting.
        if (jb == null) {
            return new ArrayList();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three forms: no criteria runs jb's text alone; criteria with no values is appended
            // as is, with no WHERE keyword; criteria with values is joined with WHERE and its
            // placeholders bound below.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound with setObject in list order starting at 1, so the list order must
            // match the order of ? marks in cb's prepared criteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row starts a fresh iterator over the joins with index 1; getMapFromRS takes
                // the first join for this DAO's alias and hands the rest down the chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm == null) continue;
                list.add(mm);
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
     * Same criteria handling as the joined findBy but over this table alone, mapping rows by plain
     * column names; returns an empty list when nothing matches and null on a SQLException.
     */
    @Override
    public List<Fichatecnicaadministrativo> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Fichatecnicaadministrativo entity = null;
        List<Fichatecnicaadministrativo> list = new ArrayList<Fichatecnicaadministrativo>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With a null builder the whole table is read, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                entity = this.getEntityFromRS(rs);
                if (entity == null) continue;
                list.add(entity);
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
     * Delegates with a null builder, so it runs FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<Fichatecnicaadministrativo> findAll() {
        return this.findBy(null);
    }

    /**
     * Runs query, extended with cb's criteria in the same three forms as findBy, and returns the
     * int in column 1 of the first row.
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
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // A query returning no rows leaves the count at 0 rather than signalling an error.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, distinct from a real count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table matching cb by passing GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since a null builder adds no criteria.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time follows the database server's clock
     * rather than the JVM's; returns null if no row comes back or a SQLException occurs, and
     * leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // getTimestamp returns a java.sql.Timestamp, a subclass of java.util.Date, so it is
            // returned directly without conversion.
            java.util.Date date = rs.getTimestamp(1);
            return date;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Copies the current row into a new entity by column name; the caller must already have moved
     * the cursor with next(). A null result set gives null.
     */
    @Override
    public Fichatecnicaadministrativo getEntityFromRS(ResultSet rs) throws SQLException {
        Fichatecnicaadministrativo entity = null;
        if (rs != null) {
            entity = new Fichatecnicaadministrativo();
            // Int columns go through getInt, which under JDBC yields 0 for SQL NULL, so a null int
            // column cannot be told apart from 0 in the entity.
            entity.setIdfichatecnica(rs.getInt("idfichatecnica"));
            entity.setConcredito(rs.getInt("concredito"));
            entity.setHorariorevision(rs.getTime("horariorevision"));
            entity.setHorariopago(rs.getTime("horariopago"));
            entity.setProcesocobranza(rs.getString("procesocobranza"));
            entity.setDiasretornoevidencia(rs.getInt("diasretornoevidencia"));
            entity.setSucursalretornoevi(rs.getString("sucursalretornoevi"));
            entity.setSucursalresponsablecobro(rs.getString("sucursalresponsablecobro"));
            entity.setEstatus(rs.getInt("estatus"));
            entity.setObservacionescancelacion(rs.getString("observacionescancelacion"));
            entity.setObservacionesrechazar(rs.getString("observacionesrechazar"));
            entity.setFechamod(rs.getDate("fechamod"));
            entity.setHoramod(rs.getTime("horamod"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
            entity.setGlosariocobranza(rs.getString("glosariocobranza"));
            entity.setIdoficina_admin(rs.getString("idoficina_admin"));
            return entity;
        }
        return null;
    }

    /**
     * Builds this table's entity from a joined row and recurses through the remaining joins so
     * each DAO adds its own entity, producing one ModelMap keyed by alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fichatecnicaadministrativo entity = null;
        // A null result set or iterator ends the chain with null, and findBy then skips that row.
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        // A caller in the chain passes the Join it consumed as actual; at the head of the chain
        // actual is null and the next join from the iterator supplies the alias instead.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        entity = new Fichatecnicaadministrativo();
        // Columns are read by labels of the form alias.column, so the joined query must expose
        // them under those labels.
        entity.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
        // index advances once per column read, 16 in all; starting from 1 at the head of the
        // chain, the next DAO receives 17.
        ++index;
        entity.setConcredito(rs.getInt(alias + ".concredito"));
        ++index;
        entity.setHorariorevision(rs.getTime(alias + ".horariorevision"));
        ++index;
        entity.setHorariopago(rs.getTime(alias + ".horariopago"));
        ++index;
        entity.setProcesocobranza(rs.getString(alias + ".procesocobranza"));
        ++index;
        entity.setDiasretornoevidencia(rs.getInt(alias + ".diasretornoevidencia"));
        ++index;
        entity.setSucursalretornoevi(rs.getString(alias + ".sucursalretornoevi"));
        ++index;
        entity.setSucursalresponsablecobro(rs.getString(alias + ".sucursalresponsablecobro"));
        ++index;
        entity.setEstatus(rs.getInt(alias + ".estatus"));
        ++index;
        entity.setObservacionescancelacion(rs.getString(alias + ".observacionescancelacion"));
        ++index;
        entity.setObservacionesrechazar(rs.getString(alias + ".observacionesrechazar"));
        ++index;
        entity.setFechamod(rs.getDate(alias + ".fechamod"));
        ++index;
        entity.setHoramod(rs.getTime(alias + ".horamod"));
        ++index;
        entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        ++index;
        entity.setGlosariocobranza(rs.getString(alias + ".glosariocobranza"));
        ++index;
        entity.setIdoficina_admin(rs.getString(alias + ".idoficina_admin"));
        ++index;
        // Any join left in the iterator belongs to another DAO, which continues on the same row
        // with the shared iterator.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                // A join lacking a DAO class cannot be mapped, so this aborts the whole findBy
                // call, which logs it and returns null.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next DAO is created through the shared Guice injector, so it gets its own
            // Persistencia and server bindings.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            // The Join just taken is passed as actual, so the next DAO uses that join's alias
            // instead of taking another from the iterator.
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // The last DAO in the chain creates the empty map; each level adds its entity after
            // the deeper call returns, so models are added from the last join back to the first.
            mc = new ModelMap(new HashMap<>());
        }
        // The alias is the map key, so two joins with the same alias would leave only one of their
        // entities.
        mc.addModel(alias, entity);
        return mc;
    }

    /**
     * Builds a display-only UPDATE listing just the columns whose values differ between before and
     * after, with values filled in; it is never executed and returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Fichatecnicaadministrativo before, Fichatecnicaadministrativo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.fichatecnicaadministrativo SET ";
        // Int fields are compared by value with !=, and the new value from after is the one
        // recorded.
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp = temp + "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getConcredito() != after.getConcredito()) {
            temp = temp + "concredito = ?, ";
            lista.add(after.getConcredito());
        }
        // Nullable time and date fields take two checks: the first covers a non-null before that
        // differs from after, the second covers a null before with a non-null after. Example:
        // before null and after 10:00 fails the first check but passes the second; both null
        // passes neither.
        if (before.getHorariorevision() != null && !before.getHorariorevision().equals(after.getHorariorevision())) {
            temp = temp + "horariorevision = ?, ";
            lista.add(after.getHorariorevision());
        } else if (before.getHorariorevision() != after.getHorariorevision() && (before.getHorariorevision() == null || after.getHorariorevision() == null)) {
            temp = temp + "horariorevision = ?, ";
            lista.add(after.getHorariorevision());
        }
        if (before.getHorariopago() != null && !before.getHorariopago().equals(after.getHorariopago())) {
            temp = temp + "horariopago = ?, ";
            lista.add(after.getHorariopago());
        } else if (before.getHorariopago() != after.getHorariopago() && (before.getHorariopago() == null || after.getHorariopago() == null)) {
            temp = temp + "horariopago = ?, ";
            lista.add(after.getHorariopago());
        }
        // String fields are compared with equals called on before's value, and after's value is
        // the one listed.
        if (!before.getProcesocobranza().equals(after.getProcesocobranza())) {
            temp = temp + "procesocobranza = ?, ";
            lista.add(after.getProcesocobranza());
        }
        if (before.getDiasretornoevidencia() != after.getDiasretornoevidencia()) {
            temp = temp + "diasretornoevidencia = ?, ";
            lista.add(after.getDiasretornoevidencia());
        }
        if (!before.getSucursalretornoevi().equals(after.getSucursalretornoevi())) {
            temp = temp + "sucursalretornoevi = ?, ";
            lista.add(after.getSucursalretornoevi());
        }
        if (!before.getSucursalresponsablecobro().equals(after.getSucursalresponsablecobro())) {
            temp = temp + "sucursalresponsablecobro = ?, ";
            lista.add(after.getSucursalresponsablecobro());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getObservacionescancelacion().equals(after.getObservacionescancelacion())) {
            temp = temp + "observacionescancelacion = ?, ";
            lista.add(after.getObservacionescancelacion());
        }
        if (!before.getObservacionesrechazar().equals(after.getObservacionesrechazar())) {
            temp = temp + "observacionesrechazar = ?, ";
            lista.add(after.getObservacionesrechazar());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getGlosariocobranza().equals(after.getGlosariocobranza())) {
            temp = temp + "glosariocobranza = ?, ";
            lista.add(after.getGlosariocobranza());
        }
        if (!before.getIdoficina_admin().equals(after.getIdoficina_admin())) {
            temp = temp + "idoficina_admin = ?, ";
            lista.add(after.getIdoficina_admin());
        }
        // A changed string means at least one column was appended; comparing against the bare
        // prefix detects that.
        if (!temp.equals("UPDATE clientes.fichatecnicaadministrativo SET ")) {
            // Removes the trailing comma and space left by the last appended column, e.g. "estatus
            // = ?, " becomes "estatus = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idfichatecnica = ? AND idoficina_admin = ?";
            // The key values for WHERE are taken from after and added last, matching the order of
            // the two final placeholders.
            lista.add(after.getIdfichatecnica());
            lista.add(after.getIdoficina_admin());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing columns gives an empty string, which edit then stores as lastQuery.
        return "";
    }
}
