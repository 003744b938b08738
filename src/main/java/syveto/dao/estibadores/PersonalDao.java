/*
 * Reads and writes rows of the estibadores.personal table over JDBC, turning each row into a
 * Personal bean and back. Each public operation opens its own connection from the injected
 * Persistencia using the configured server name, binds values through PreparedParams, stores a
 * rendered copy of the statement in lastQuery, and closes result set, statement and connection in
 * a finally block. SQL failures are logged together with that rendered statement and reported to
 * the caller as -1 or null instead of being thrown. edit first loads the stored row with find,
 * runs the full UPDATE, and then replaces lastQuery with a shorter UPDATE that lists only the
 * columns whose values changed. findBy with a JoinBuilder reads joined rows recursively through
 * getMapFromRS, passing each further join to the DAO that the injector returns for it.
 */
package syveto.dao.estibadores;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.estibadores.Personal;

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
 * Implements the GenericDao contract for Personal, where a record is identified by the pair
 * idpersonal and idoficina; every lookup, update and delete by key binds those two values in that
 * order.
 */
public class PersonalDao implements GenericDao<Personal> {

    /**
     * Source of connections; each operation asks it for a fresh connection and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, so all statements of this instance go to
     * the same server.
     */
    protected String server;
    /**
     * Shared by every method of the instance and overwritten by each call except getCurrentDate,
     * so it only reflects the most recent operation; it is filled before execution so the catch
     * blocks can log the statement that failed.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb); criteria text is appended to it, with or without " WHERE "
     * depending on whether the criteria carry values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM estibadores.personal";
    /**
     * Base SELECT for findBy(cb) and findAll; criteria text is appended directly, so the base must
     * not already end in a WHERE clause.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM estibadores.personal";
    /**
     * Looks up one row by the composite key; parameter 1 is idpersonal (int) and parameter 2 is
     * idoficina (string).
     */
    private static final String FIND_BY_ID = "SELECT * FROM estibadores.personal WHERE idpersonal = ? AND idoficina = ? ";
    /**
     * Has no column list, so values are matched to columns purely by position; the setters in
     * create must follow the table's column order exactly and supply one value per placeholder.
     */
    private static final String INSERT = "INSERT INTO estibadores.personal VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same composite key as FIND_BY_ID, with idpersonal bound first and idoficina
     * second.
     */
    private static final String DELETE = "DELETE FROM estibadores.personal WHERE idpersonal = ? AND idoficina = ? ";
    /**
     * Sets every column except idpersonal and idoficina, which move to the WHERE clause; edit
     * therefore binds the other columns first and the two key values last.
     */
    private static final String UPDATE = "UPDATE estibadores.personal SET idusuario = ?, nombre = ?, apepaterno = ?, apematerno = ?, fechanacimiento = ?, sexo = ?, rfc = ?, imss = ?, curp = ?, nocartilla = ?, nolic = ?, tipolic = ?, fechaexplic = ?, fechavenlic = ?, nopasaporte = ?, fechaexppas = ?, fechavenpas = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, tel = ?, lada = ?, edocivil = ?, alergias = ?, tiposan = ?, status = ?, fechaalta = ?, foto = ?, voz = ?, e_mail = ?, fotoperfil = ?, fechafoto = ?, fechaaltafoto = ?, cuenta = ?, mayor = ?, fechafotoperfil = ?, fechaaltaperfil = ?, nacionalidad = ?, essocio = ?, fechaingreso = ?, puesto = ?, sobrenombre = ?, observaciones = ?, observaciones1 = ?, sueldo = ?, tipopago = ?, tiponomina = ?, idnomina = ?, idpersonaalta = ?, horaalta = ?, fechacaptura = ?, credinfonavit = ?, asegurado = ?, idcontrato = ?, freingreso = ? WHERE idpersonal = ? AND idoficina = ?";

    /**
     * Guice supplies both arguments; the server name comes from the binding named "Server13", and
     * the class keeps no other configuration.
     */
    @Inject
    public PersonalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the short form built by getShortUpdate, which is "" when no column
     * differed; after the other methods it holds the rendered statement that was just prepared.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all 61 columns in the order INSERT expects and returns what executeUpdate reports,
     * which is the number of inserted rows widened to long, normally 1; on SQLException it logs
     * and returns -1.
     */
    @Override
    public long create(Personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try block, while the statement and result set are
        // created inside it; finally closes all three.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based, and each i++ advances to the next placeholder, so
            // inserting or removing a setter shifts every later column by one position.
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdusuario());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            // Each date is converted from java.util.Date to java.sql.Date through getTime(),
            // keeping the same instant; a null date is bound as null instead of calling getTime()
            // on it. The same pattern repeats for every date field below.
            pp.setDate(i++, o.getFechanacimiento() != null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
            pp.setString(i++, o.getSexo());
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getImss());
            pp.setString(i++, o.getCurp());
            pp.setString(i++, o.getNocartilla());
            pp.setString(i++, o.getNolic());
            pp.setString(i++, o.getTipolic());
            pp.setDate(i++, o.getFechaexplic() != null ? new java.sql.Date(o.getFechaexplic().getTime()) : null);
            pp.setDate(i++, o.getFechavenlic() != null ? new java.sql.Date(o.getFechavenlic().getTime()) : null);
            pp.setString(i++, o.getNopasaporte());
            pp.setDate(i++, o.getFechaexppas() != null ? new java.sql.Date(o.getFechaexppas().getTime()) : null);
            pp.setDate(i++, o.getFechavenpas() != null ? new java.sql.Date(o.getFechavenpas().getTime()) : null);
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTel());
            pp.setString(i++, o.getLada());
            pp.setInt(i++, o.getEdocivil());
            pp.setString(i++, o.getAlergias());
            pp.setString(i++, o.getTiposan());
            pp.setInt(i++, o.getStatus());
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setString(i++, o.getFoto());
            pp.setString(i++, o.getVoz());
            pp.setString(i++, o.getE_mail());
            pp.setString(i++, o.getFotoperfil());
            pp.setDate(i++, o.getFechafoto() != null ? new java.sql.Date(o.getFechafoto().getTime()) : null);
            pp.setDate(i++, o.getFechaaltafoto() != null ? new java.sql.Date(o.getFechaaltafoto().getTime()) : null);
            pp.setInt(i++, o.getCuenta());
            pp.setInt(i++, o.getMayor());
            pp.setDate(i++, o.getFechafotoperfil() != null ? new java.sql.Date(o.getFechafotoperfil().getTime()) : null);
            pp.setDate(i++, o.getFechaaltaperfil() != null ? new java.sql.Date(o.getFechaaltaperfil().getTime()) : null);
            pp.setString(i++, o.getNacionalidad());
            pp.setInt(i++, o.getEssocio());
            pp.setDate(i++, o.getFechaingreso() != null ? new java.sql.Date(o.getFechaingreso().getTime()) : null);
            pp.setString(i++, o.getPuesto());
            pp.setString(i++, o.getSobrenombre());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getObservaciones1());
            // sueldo is the only floating-point column and is bound as a double; all other numeric
            // columns are bound as int.
            pp.setDouble(i++, o.getSueldo());
            pp.setInt(i++, o.getTipopago());
            pp.setInt(i++, o.getTiponomina());
            pp.setString(i++, o.getIdnomina());
            pp.setInt(i++, o.getIdpersonaalta());
            // horaalta is a time-of-day column, so it is bound as java.sql.Time rather than
            // java.sql.Date, built from the same millisecond value.
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, o.getFechacaptura() != null ? new java.sql.Date(o.getFechacaptura().getTime()) : null);
            pp.setString(i++, o.getCredinfonavit());
            pp.setInt(i++, o.getAsegurado());
            pp.setInt(i++, o.getIdcontrato());
            pp.setDate(i++, o.getFreingreso() != null ? new java.sql.Date(o.getFreingreso().getTime()) : null);
            // The rendered query is computed from the parameters that PreparedParams collected and
            // is stored before execution, so a failing INSERT is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // The result set is never assigned in this method; it is kept only so the cleanup
            // matches the other methods.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Refuses to update a record that does not exist: it first fetches the stored row, returns -1
     * when nothing is found, and otherwise writes every non-key column from obj. Success returns
     * the number of rows updated.
     */
    @Override
    public int edit(Personal obj) {
        lastQuery = "";
        // find only reads idpersonal and idoficina from obj and also overwrites lastQuery with its
        // SELECT; it opens and closes its own connection before this method opens the next one.
        Personal original = find(obj);
        if (original != null) {
            // o is just an alias of obj; the values written come from the caller's object, while
            // original is kept for the difference report.
            Personal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            // A second connection is taken here because find has already closed the one it used.
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding starts with idusuario because the UPDATE lists columns in table order
                // minus the two key columns; idoficina, which sits third in INSERT, is not bound
                // here.
                pp.setString(i++, o.getIdusuario());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getApepaterno());
                pp.setString(i++, o.getApematerno());
                pp.setDate(i++, o.getFechanacimiento() != null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
                pp.setString(i++, o.getSexo());
                pp.setString(i++, o.getRfc());
                pp.setString(i++, o.getImss());
                pp.setString(i++, o.getCurp());
                pp.setString(i++, o.getNocartilla());
                pp.setString(i++, o.getNolic());
                pp.setString(i++, o.getTipolic());
                pp.setDate(i++, o.getFechaexplic() != null ? new java.sql.Date(o.getFechaexplic().getTime()) : null);
                pp.setDate(i++, o.getFechavenlic() != null ? new java.sql.Date(o.getFechavenlic().getTime()) : null);
                pp.setString(i++, o.getNopasaporte());
                pp.setDate(i++, o.getFechaexppas() != null ? new java.sql.Date(o.getFechaexppas().getTime()) : null);
                pp.setDate(i++, o.getFechavenpas() != null ? new java.sql.Date(o.getFechavenpas().getTime()) : null);
                pp.setString(i++, o.getCalle());
                pp.setString(i++, o.getNoexterior());
                pp.setString(i++, o.getNointerior());
                pp.setString(i++, o.getColonia());
                pp.setString(i++, o.getDelegacion());
                pp.setString(i++, o.getCp());
                pp.setInt(i++, o.getIdciudad());
                pp.setString(i++, o.getTel());
                pp.setString(i++, o.getLada());
                pp.setInt(i++, o.getEdocivil());
                pp.setString(i++, o.getAlergias());
                pp.setString(i++, o.getTiposan());
                pp.setInt(i++, o.getStatus());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setString(i++, o.getFoto());
                pp.setString(i++, o.getVoz());
                pp.setString(i++, o.getE_mail());
                pp.setString(i++, o.getFotoperfil());
                pp.setDate(i++, o.getFechafoto() != null ? new java.sql.Date(o.getFechafoto().getTime()) : null);
                pp.setDate(i++, o.getFechaaltafoto() != null ? new java.sql.Date(o.getFechaaltafoto().getTime()) : null);
                pp.setInt(i++, o.getCuenta());
                pp.setInt(i++, o.getMayor());
                pp.setDate(i++, o.getFechafotoperfil() != null ? new java.sql.Date(o.getFechafotoperfil().getTime()) : null);
                pp.setDate(i++, o.getFechaaltaperfil() != null ? new java.sql.Date(o.getFechaaltaperfil().getTime()) : null);
                pp.setString(i++, o.getNacionalidad());
                pp.setInt(i++, o.getEssocio());
                pp.setDate(i++, o.getFechaingreso() != null ? new java.sql.Date(o.getFechaingreso().getTime()) : null);
                pp.setString(i++, o.getPuesto());
                pp.setString(i++, o.getSobrenombre());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getObservaciones1());
                pp.setDouble(i++, o.getSueldo());
                pp.setInt(i++, o.getTipopago());
                pp.setInt(i++, o.getTiponomina());
                pp.setString(i++, o.getIdnomina());
                pp.setInt(i++, o.getIdpersonaalta());
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setDate(i++, o.getFechacaptura() != null ? new java.sql.Date(o.getFechacaptura().getTime()) : null);
                pp.setString(i++, o.getCredinfonavit());
                pp.setInt(i++, o.getAsegurado());
                pp.setInt(i++, o.getIdcontrato());
                pp.setDate(i++, o.getFreingreso() != null ? new java.sql.Date(o.getFreingreso().getTime()) : null);
                // The key values go last to match the WHERE clause at the end of UPDATE; for
                // example with 59 SET columns they occupy parameters 60 and 61.
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                // The full statement is rendered first, so if executeUpdate throws, the log shows
                // every bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count on success, so after any
                // successful run lastQuery is replaced by the short form; if obj matched original
                // exactly, lastQuery becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
        // A missing row gives the same -1 as a SQL failure, so callers cannot tell the two apart
        // from the return value alone; lastQuery then holds the SELECT that find ran.
        return -1;
    }

    /**
     * Deletes the row matching o's idpersonal and idoficina; every other field of o is ignored. It
     * returns the number of deleted rows, 0 when no row matched, and -1 on SQLException.
     */
    @Override
    public int remove(Personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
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
     * Only the key fields of o are read; the result is a new Personal built from the first
     * matching row, or null when no row matches or a SQLException occurs.
     */
    @Override
    public Personal find(Personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key identifies at most one row in practice, so only the first row is examined;
            // any further rows are not read.
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to a new instance from getEntityFromRS, so the caller's
            // object is left unchanged.
            o = getEntityFromRS(rs);
            return o;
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
     * Runs the SELECT text produced by jb.toString(), optionally filtered by cb, and maps each row
     * into a ModelMap containing one model per join alias. A null jb returns an empty list before
     * any connection is opened, and any exception during preparation or mapping returns null.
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
            // Three cases build the SQL: no cb runs the join query as is; cb without values
            // appends its criteria text directly; cb with values inserts " WHERE " first. For
            // example criteria "idoficina = ?" with values ["A1"] becomes "<join query> WHERE
            // idoficina = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by setObject in list order starting at 1, so the list order
                    // must match the order of the placeholders in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // lastQuery is rebuilt from the same pieces with the values substituted, for
                    // logging only; the executed statement is the prepared one above.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken from jb for every row so that each row starts mapping
                // from the first join; index starts at 1 and actual is null, which makes
                // getMapFromRS take the first alias from the iterator.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // Rows for which getMapFromRS returns null are skipped, so the list can be shorter
                // than the result set.
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Personal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Personal o = null;
        List<Personal> list = new ArrayList<Personal>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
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
                    // Criteria values are bound positionally from 1 in list order; a non-null but
                    // empty list binds nothing.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;//Si está vacía lista debe evaluar con lista.isEmpty() y no lista == null para evitar NullPointerException
    }

    @Override
    public List<Personal> findAll() {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // Only the first row is read; a count query without GROUP BY returns exactly one row.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
            // This method does not touch lastQuery; it logs the literal query text instead on
            // failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Personal getEntityFromRS(ResultSet rs) throws SQLException {
        Personal o = null;
        if (rs != null) {
            o = new Personal();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdusuario(rs.getString("idusuario"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNombre(rs.getString("nombre"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            o.setFechanacimiento(rs.getDate("fechanacimiento"));
            o.setSexo(rs.getString("sexo"));
            o.setRfc(rs.getString("rfc"));
            o.setImss(rs.getString("imss"));
            o.setCurp(rs.getString("curp"));
            o.setNocartilla(rs.getString("nocartilla"));
            o.setNolic(rs.getString("nolic"));
            o.setTipolic(rs.getString("tipolic"));
            o.setFechaexplic(rs.getDate("fechaexplic"));
            o.setFechavenlic(rs.getDate("fechavenlic"));
            o.setNopasaporte(rs.getString("nopasaporte"));
            o.setFechaexppas(rs.getDate("fechaexppas"));
            o.setFechavenpas(rs.getDate("fechavenpas"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setCp(rs.getString("cp"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setTel(rs.getString("tel"));
            o.setLada(rs.getString("lada"));
            o.setEdocivil(rs.getInt("edocivil"));
            o.setAlergias(rs.getString("alergias"));
            o.setTiposan(rs.getString("tiposan"));
            o.setStatus(rs.getInt("status"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setFoto(rs.getString("foto"));
            o.setVoz(rs.getString("voz"));
            o.setE_mail(rs.getString("e_mail"));
            o.setFotoperfil(rs.getString("fotoperfil"));
            o.setFechafoto(rs.getDate("fechafoto"));
            o.setFechaaltafoto(rs.getDate("fechaaltafoto"));
            o.setCuenta(rs.getInt("cuenta"));
            o.setMayor(rs.getInt("mayor"));
            o.setFechafotoperfil(rs.getDate("fechafotoperfil"));
            o.setFechaaltaperfil(rs.getDate("fechaaltaperfil"));
            o.setNacionalidad(rs.getString("nacionalidad"));
            o.setEssocio(rs.getInt("essocio"));
            o.setFechaingreso(rs.getDate("fechaingreso"));
            o.setPuesto(rs.getString("puesto"));
            o.setSobrenombre(rs.getString("sobrenombre"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setObservaciones1(rs.getString("observaciones1"));
            o.setSueldo(rs.getDouble("sueldo"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setTiponomina(rs.getInt("tiponomina"));
            o.setIdnomina(rs.getString("idnomina"));
            o.setIdpersonaalta(rs.getInt("idpersonaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechacaptura(rs.getDate("fechacaptura"));
            o.setCredinfonavit(rs.getString("credinfonavit"));
            o.setAsegurado(rs.getInt("asegurado"));
            o.setIdcontrato(rs.getInt("idcontrato"));
            o.setFreingreso(rs.getDate("freingreso"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Personal o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // A caller in the middle of a chain passes the join it consumed as actual; only
                // the first level takes its alias from the iterator itself.
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    // With no actual join and an empty iterator, alias stays null and every label
                    // below is built as "null.<column>".
                    if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                }
                o = new Personal();
                // Each column is read by the label alias + "." + name, so the SELECT built by
                // JoinBuilder has to expose its columns under those qualified labels.
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                // index is advanced once per column read, 61 in total, and the final value is
                // passed to the next DAO in the chain.
                index++;
                o.setIdusuario(rs.getString(alias + ".idusuario"));
                index++;
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                index++;
                o.setNombre(rs.getString(alias + ".nombre"));
                index++;
                o.setApepaterno(rs.getString(alias + ".apepaterno"));
                index++;
                o.setApematerno(rs.getString(alias + ".apematerno"));
                index++;
                o.setFechanacimiento(rs.getDate(alias + ".fechanacimiento"));
                index++;
                o.setSexo(rs.getString(alias + ".sexo"));
                index++;
                o.setRfc(rs.getString(alias + ".rfc"));
                index++;
                o.setImss(rs.getString(alias + ".imss"));
                index++;
                o.setCurp(rs.getString(alias + ".curp"));
                index++;
                o.setNocartilla(rs.getString(alias + ".nocartilla"));
                index++;
                o.setNolic(rs.getString(alias + ".nolic"));
                index++;
                o.setTipolic(rs.getString(alias + ".tipolic"));
                index++;
                o.setFechaexplic(rs.getDate(alias + ".fechaexplic"));
                index++;
                o.setFechavenlic(rs.getDate(alias + ".fechavenlic"));
                index++;
                o.setNopasaporte(rs.getString(alias + ".nopasaporte"));
                index++;
                o.setFechaexppas(rs.getDate(alias + ".fechaexppas"));
                index++;
                o.setFechavenpas(rs.getDate(alias + ".fechavenpas"));
                index++;
                o.setCalle(rs.getString(alias + ".calle"));
                index++;
                o.setNoexterior(rs.getString(alias + ".noexterior"));
                index++;
                o.setNointerior(rs.getString(alias + ".nointerior"));
                index++;
                o.setColonia(rs.getString(alias + ".colonia"));
                index++;
                o.setDelegacion(rs.getString(alias + ".delegacion"));
                index++;
                o.setCp(rs.getString(alias + ".cp"));
                index++;
                o.setIdciudad(rs.getInt(alias + ".idciudad"));
                index++;
                o.setTel(rs.getString(alias + ".tel"));
                index++;
                o.setLada(rs.getString(alias + ".lada"));
                index++;
                o.setEdocivil(rs.getInt(alias + ".edocivil"));
                index++;
                o.setAlergias(rs.getString(alias + ".alergias"));
                index++;
                o.setTiposan(rs.getString(alias + ".tiposan"));
                index++;
                o.setStatus(rs.getInt(alias + ".status"));
                index++;
                o.setFechaalta(rs.getDate(alias + ".fechaalta"));
                index++;
                o.setFoto(rs.getString(alias + ".foto"));
                index++;
                o.setVoz(rs.getString(alias + ".voz"));
                index++;
                o.setE_mail(rs.getString(alias + ".e_mail"));
                index++;
                o.setFotoperfil(rs.getString(alias + ".fotoperfil"));
                index++;
                o.setFechafoto(rs.getDate(alias + ".fechafoto"));
                index++;
                o.setFechaaltafoto(rs.getDate(alias + ".fechaaltafoto"));
                index++;
                o.setCuenta(rs.getInt(alias + ".cuenta"));
                index++;
                o.setMayor(rs.getInt(alias + ".mayor"));
                index++;
                o.setFechafotoperfil(rs.getDate(alias + ".fechafotoperfil"));
                index++;
                o.setFechaaltaperfil(rs.getDate(alias + ".fechaaltaperfil"));
                index++;
                o.setNacionalidad(rs.getString(alias + ".nacionalidad"));
                index++;
                o.setEssocio(rs.getInt(alias + ".essocio"));
                index++;
                o.setFechaingreso(rs.getDate(alias + ".fechaingreso"));
                index++;
                o.setPuesto(rs.getString(alias + ".puesto"));
                index++;
                o.setSobrenombre(rs.getString(alias + ".sobrenombre"));
                index++;
                o.setObservaciones(rs.getString(alias + ".observaciones"));
                index++;
                o.setObservaciones1(rs.getString(alias + ".observaciones1"));
                index++;
                o.setSueldo(rs.getDouble(alias + ".sueldo"));
                index++;
                o.setTipopago(rs.getInt(alias + ".tipopago"));
                index++;
                o.setTiponomina(rs.getInt(alias + ".tiponomina"));
                index++;
                o.setIdnomina(rs.getString(alias + ".idnomina"));
                index++;
                o.setIdpersonaalta(rs.getInt(alias + ".idpersonaalta"));
                index++;
                o.setHoraalta(rs.getTime(alias + ".horaalta"));
                index++;
                o.setFechacaptura(rs.getDate(alias + ".fechacaptura"));
                index++;
                o.setCredinfonavit(rs.getString(alias + ".credinfonavit"));
                index++;
                o.setAsegurado(rs.getInt(alias + ".asegurado"));
                index++;
                o.setIdcontrato(rs.getInt(alias + ".idcontrato"));
                index++;
                o.setFreingreso(rs.getDate(alias + ".freingreso"));
                index++;
                // The same iterator object continues from the position the earlier levels left it
                // at, so the next element is the join after this one.
                if (join.hasNext()) {
                    Join j = join.next();
                    // A join registered without a DAO class stops the whole mapping with a
                    // RuntimeException, which findBy catches and turns into a null result.
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The DAO is looked up through the Guice injector by its class, so it receives
                    // the same kind of injected dependencies as this one; the raw GenericDao type
                    // allows any model type for the next level.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // End of the chain: a fresh map is created here, and every level above adds
                    // its model to this same map.
                    mc = new ModelMap(new HashMap<>());
                }
                // The model is added after the recursive call returns, so the aliases of the
                // deeper joins are already present; two joins with the same alias would leave only
                // the model added last.
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    /**
     * Genera una consulta lo más depurada posible con los elementos que se encuentran diferentes en after.
     *
     * <p>
     * Esta consulta es únicamente para mostrar datos, no para utilizarse como consulta.</p>
     */
    private String getShortUpdate(Personal before, Personal after) throws SQLException {
        // Builds a display-only UPDATE that lists just the columns where after differs from
        // before, paired with after's values, and renders it through DBUtils. Ints and the double
        // are compared with !=, strings by calling equals on before's value (so before's string
        // fields are expected to be non-null), and dates with a two-step test that also catches a
        // change to or from null.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE estibadores.personal SET ";
        // Key columns are compared like any other column, but edit fetched before using after's
        // key, so these two checks usually find the values equal.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getIdusuario().equals(after.getIdusuario())) {
            temp += "idusuario = ?, ";
            lista.add(after.getIdusuario());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getApepaterno().equals(after.getApepaterno())) {
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno())) {
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        // The first branch catches a non-null stored date that differs from the new one, including
        // a new null. The second catches a null stored date with a non-null new one. Example:
        // before null, after a date, so the first branch is skipped; the references differ and
        // before is null, so the column is listed. Both null are the same reference and nothing is
        // listed.
        if ((before.getFechanacimiento() != null) && !before.getFechanacimiento().equals(after.getFechanacimiento())) {
            temp += "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        } else if (before.getFechanacimiento() != after.getFechanacimiento()
                && (before.getFechanacimiento() == null || after.getFechanacimiento() == null)) {
            temp += "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        }
        if (!before.getSexo().equals(after.getSexo())) {
            temp += "sexo = ?, ";
            lista.add(after.getSexo());
        }
        if (!before.getRfc().equals(after.getRfc())) {
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!before.getImss().equals(after.getImss())) {
            temp += "imss = ?, ";
            lista.add(after.getImss());
        }
        if (!before.getCurp().equals(after.getCurp())) {
            temp += "curp = ?, ";
            lista.add(after.getCurp());
        }
        if (!before.getNocartilla().equals(after.getNocartilla())) {
            temp += "nocartilla = ?, ";
            lista.add(after.getNocartilla());
        }
        if (!before.getNolic().equals(after.getNolic())) {
            temp += "nolic = ?, ";
            lista.add(after.getNolic());
        }
        if (!before.getTipolic().equals(after.getTipolic())) {
            temp += "tipolic = ?, ";
            lista.add(after.getTipolic());
        }
        if ((before.getFechaexplic() != null) && !before.getFechaexplic().equals(after.getFechaexplic())) {
            temp += "fechaexplic = ?, ";
            lista.add(after.getFechaexplic());
        } else if (before.getFechaexplic() != after.getFechaexplic()
                && (before.getFechaexplic() == null || after.getFechaexplic() == null)) {
            temp += "fechaexplic = ?, ";
            lista.add(after.getFechaexplic());
        }
        if ((before.getFechavenlic() != null) && !before.getFechavenlic().equals(after.getFechavenlic())) {
            temp += "fechavenlic = ?, ";
            lista.add(after.getFechavenlic());
        } else if (before.getFechavenlic() != after.getFechavenlic()
                && (before.getFechavenlic() == null || after.getFechavenlic() == null)) {
            temp += "fechavenlic = ?, ";
            lista.add(after.getFechavenlic());
        }
        if (!before.getNopasaporte().equals(after.getNopasaporte())) {
            temp += "nopasaporte = ?, ";
            lista.add(after.getNopasaporte());
        }
        if ((before.getFechaexppas() != null) && !before.getFechaexppas().equals(after.getFechaexppas())) {
            temp += "fechaexppas = ?, ";
            lista.add(after.getFechaexppas());
        } else if (before.getFechaexppas() != after.getFechaexppas()
                && (before.getFechaexppas() == null || after.getFechaexppas() == null)) {
            temp += "fechaexppas = ?, ";
            lista.add(after.getFechaexppas());
        }
        if ((before.getFechavenpas() != null) && !before.getFechavenpas().equals(after.getFechavenpas())) {
            temp += "fechavenpas = ?, ";
            lista.add(after.getFechavenpas());
        } else if (before.getFechavenpas() != after.getFechavenpas()
                && (before.getFechavenpas() == null || after.getFechavenpas() == null)) {
            temp += "fechavenpas = ?, ";
            lista.add(after.getFechavenpas());
        }
        if (!before.getCalle().equals(after.getCalle())) {
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())) {
            temp += "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if (!before.getNointerior().equals(after.getNointerior())) {
            temp += "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if (!before.getColonia().equals(after.getColonia())) {
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (!before.getDelegacion().equals(after.getDelegacion())) {
            temp += "delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        if (!before.getCp().equals(after.getCp())) {
            temp += "cp = ?, ";
            lista.add(after.getCp());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getTel().equals(after.getTel())) {
            temp += "tel = ?, ";
            lista.add(after.getTel());
        }
        if (!before.getLada().equals(after.getLada())) {
            temp += "lada = ?, ";
            lista.add(after.getLada());
        }
        if (before.getEdocivil() != after.getEdocivil()) {
            temp += "edocivil = ?, ";
            lista.add(after.getEdocivil());
        }
        if (!before.getAlergias().equals(after.getAlergias())) {
            temp += "alergias = ?, ";
            lista.add(after.getAlergias());
        }
        if (!before.getTiposan().equals(after.getTiposan())) {
            temp += "tiposan = ?, ";
            lista.add(after.getTiposan());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if ((before.getFechaalta() != null) && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()
                && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (!before.getFoto().equals(after.getFoto())) {
            temp += "foto = ?, ";
            lista.add(after.getFoto());
        }
        if (!before.getVoz().equals(after.getVoz())) {
            temp += "voz = ?, ";
            lista.add(after.getVoz());
        }
        if (!before.getE_mail().equals(after.getE_mail())) {
            temp += "e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        if (!before.getFotoperfil().equals(after.getFotoperfil())) {
            temp += "fotoperfil = ?, ";
            lista.add(after.getFotoperfil());
        }
        if ((before.getFechafoto() != null) && !before.getFechafoto().equals(after.getFechafoto())) {
            temp += "fechafoto = ?, ";
            lista.add(after.getFechafoto());
        } else if (before.getFechafoto() != after.getFechafoto()
                && (before.getFechafoto() == null || after.getFechafoto() == null)) {
            temp += "fechafoto = ?, ";
            lista.add(after.getFechafoto());
        }
        if ((before.getFechaaltafoto() != null) && !before.getFechaaltafoto().equals(after.getFechaaltafoto())) {
            temp += "fechaaltafoto = ?, ";
            lista.add(after.getFechaaltafoto());
        } else if (before.getFechaaltafoto() != after.getFechaaltafoto()
                && (before.getFechaaltafoto() == null || after.getFechaaltafoto() == null)) {
            temp += "fechaaltafoto = ?, ";
            lista.add(after.getFechaaltafoto());
        }
        if (before.getCuenta() != after.getCuenta()) {
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if (before.getMayor() != after.getMayor()) {
            temp += "mayor = ?, ";
            lista.add(after.getMayor());
        }
        if ((before.getFechafotoperfil() != null) && !before.getFechafotoperfil().equals(after.getFechafotoperfil())) {
            temp += "fechafotoperfil = ?, ";
            lista.add(after.getFechafotoperfil());
        } else if (before.getFechafotoperfil() != after.getFechafotoperfil()
                && (before.getFechafotoperfil() == null || after.getFechafotoperfil() == null)) {
            temp += "fechafotoperfil = ?, ";
            lista.add(after.getFechafotoperfil());
        }
        if ((before.getFechaaltaperfil() != null) && !before.getFechaaltaperfil().equals(after.getFechaaltaperfil())) {
            temp += "fechaaltaperfil = ?, ";
            lista.add(after.getFechaaltaperfil());
        } else if (before.getFechaaltaperfil() != after.getFechaaltaperfil()
                && (before.getFechaaltaperfil() == null || after.getFechaaltaperfil() == null)) {
            temp += "fechaaltaperfil = ?, ";
            lista.add(after.getFechaaltaperfil());
        }
        if (!before.getNacionalidad().equals(after.getNacionalidad())) {
            temp += "nacionalidad = ?, ";
            lista.add(after.getNacionalidad());
        }
        if (before.getEssocio() != after.getEssocio()) {
            temp += "essocio = ?, ";
            lista.add(after.getEssocio());
        }
        if ((before.getFechaingreso() != null) && !before.getFechaingreso().equals(after.getFechaingreso())) {
            temp += "fechaingreso = ?, ";
            lista.add(after.getFechaingreso());
        } else if (before.getFechaingreso() != after.getFechaingreso()
                && (before.getFechaingreso() == null || after.getFechaingreso() == null)) {
            temp += "fechaingreso = ?, ";
            lista.add(after.getFechaingreso());
        }
        if (!before.getPuesto().equals(after.getPuesto())) {
            temp += "puesto = ?, ";
            lista.add(after.getPuesto());
        }
        if (!before.getSobrenombre().equals(after.getSobrenombre())) {
            temp += "sobrenombre = ?, ";
            lista.add(after.getSobrenombre());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (!before.getObservaciones1().equals(after.getObservaciones1())) {
            temp += "observaciones1 = ?, ";
            lista.add(after.getObservaciones1());
        }
        // sueldo is compared exactly as a double, so any difference in its value, however small,
        // lists the column.
        if (before.getSueldo() != after.getSueldo()) {
            temp += "sueldo = ?, ";
            lista.add(after.getSueldo());
        }
        if (before.getTipopago() != after.getTipopago()) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if (before.getTiponomina() != after.getTiponomina()) {
            temp += "tiponomina = ?, ";
            lista.add(after.getTiponomina());
        }
        if (!before.getIdnomina().equals(after.getIdnomina())) {
            temp += "idnomina = ?, ";
            lista.add(after.getIdnomina());
        }
        if (before.getIdpersonaalta() != after.getIdpersonaalta()) {
            temp += "idpersonaalta = ?, ";
            lista.add(after.getIdpersonaalta());
        }
        // horaalta uses the same null-aware two-branch test as the dates, through equals on the
        // stored time value.
        if ((before.getHoraalta() != null) && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta()
                && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if ((before.getFechacaptura() != null) && !before.getFechacaptura().equals(after.getFechacaptura())) {
            temp += "fechacaptura = ?, ";
            lista.add(after.getFechacaptura());
        } else if (before.getFechacaptura() != after.getFechacaptura()
                && (before.getFechacaptura() == null || after.getFechacaptura() == null)) {
            temp += "fechacaptura = ?, ";
            lista.add(after.getFechacaptura());
        }
        if (!before.getCredinfonavit().equals(after.getCredinfonavit())) {
            temp += "credinfonavit = ?, ";
            lista.add(after.getCredinfonavit());
        }
        if (before.getAsegurado() != after.getAsegurado()) {
            temp += "asegurado = ?, ";
            lista.add(after.getAsegurado());
        }
        if (before.getIdcontrato() != after.getIdcontrato()) {
            temp += "idcontrato = ?, ";
            lista.add(after.getIdcontrato());
        }
        if ((before.getFreingreso() != null) && !before.getFreingreso().equals(after.getFreingreso())) {
            temp += "freingreso = ?, ";
            lista.add(after.getFreingreso());
        } else if (before.getFreingreso() != after.getFreingreso()
                && (before.getFreingreso() == null || after.getFreingreso() == null)) {
            temp += "freingreso = ?, ";
            lista.add(after.getFreingreso());
        }
        // If no column differed, temp still equals the prefix and the method returns "". Otherwise
        // the trailing ", " is cut off and the key clause is added. For example, if only nombre
        // changed, the result is "UPDATE estibadores.personal SET nombre = ? WHERE idpersonal = ?
        // AND idoficina = ?" with values [nombre, idpersonal, idoficina].
        if (!temp.equals("UPDATE estibadores.personal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idoficina = ?";
            // The key values are appended after all changed values so that their order in lista
            // matches the placeholders in the WHERE clause.
            lista.add(after.getIdpersonal());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string tells edit's caller, through getLastQuery, that the stored row
            // already matched every field.
            return "";
        }
    }
}
