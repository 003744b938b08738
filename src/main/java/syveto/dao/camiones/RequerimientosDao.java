/*
 * Reads and writes rows of the camiones.requerimientos table through plain JDBC, turning each row
 * into a Requerimientos object and back. Methods that reach the database each get their own
 * connection from Persistencia for the injected server name, run one statement, close the result
 * set, statement and connection in finally, and log SQL errors through LoggerUtils instead of
 * throwing, reporting failure as -1 or null. Most of them first store a rendered copy of their SQL
 * in lastQuery, which getLastQuery exposes; edit replaces it with a statement listing only the
 * changed columns. Joined reads chain through other GenericDao instances taken from the injector,
 * each adding its own model to one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Requerimientos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * GenericDao implementation for Requerimientos; an instance holds a single lastQuery value, so
 * each call replaces what the previous call on the same instance left there.
 */
public class RequerimientosDao implements GenericDao<Requerimientos> {

    /**
     * Source of connections; each method asks it for a fresh connection by server name and closes
     * that connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; Guice fills it from the binding
     * named Server13.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement with its parameter values filled in by DBUtils;
     * it starts empty, is cleared at the start of each tracked call and is what gets logged when a
     * statement fails.
     */
    protected String lastQuery = "";

    /**
     * Guice calls this constructor; no connection is opened here, only inside each data call.
     */
    @Inject
    public RequerimientosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement of the last call, or an empty string if that call failed before
     * rendering or, for edit, if no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Counting query used by getCount(cb); criteria are attached to it the same way as to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.requerimientos";
    /**
     * Base select for findBy(cb) and findAll; it has no WHERE of its own, so criteria text is
     * added after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.requerimientos";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.requerimientos WHERE idrequerimiento = ? ";
    /**
     * Has no column list, so values go in by table column position: the leading null fills the
     * first column and the bound values fill the rest, in the exact order create sets them.
     */
    private static final String INSERT =
            "INSERT INTO camiones.requerimientos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.requerimientos WHERE idrequerimiento = ? ";
    /**
     * Sets every column except idrequerimiento, which is the last placeholder; edit binds values
     * in this same order, so adding or moving a column means changing both the text and the setter
     * calls.
     */
    private static final String UPDATE =
            "UPDATE camiones.requerimientos SET folio = ?, idoficina = ?, estatus = ?, idcatalogo_viajes = ?, fechacita = ?, "
                    + "horacita = ?, idtipounidad = ?, idciudaddestino = ?, lugarcarga = ?, idcliente = ?, idoficinacliente = ?, "
                    + "flete = ?, observaciones = ?, fechacaptura = ?, horacaptura = ?, idpersonal = ?, fechamod = ?, horamod = ?, "
                    + "tiporequerimiento = ?, cantidad = ?, idauxiliar = ?, fecharequerido = ?, horarequerido = ?, consecmultiple = ?, "
                    + "idnegacion = ?, tonelaje = ?, idproducto = ?, cancelacioncliente = ?, prorroga = ?, idviajereal = ?, "
                    + "idoficinaviajereal = ? WHERE idrequerimiento = ?";

    @Override
    public long create(Requerimientos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try so the finally block can close it on every
        // path, including the early return of the key.
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter positions start at 1; i++ moves each setter to the next placeholder,
            // so the calls must stay in table column order.
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdcatalogo_viajes());
            // Date and time fields are converted to java.sql types through their epoch
            // milliseconds; the null check passes null through instead of calling getTime on a
            // missing value.
            pp.setDate(i++, o.getFechacita() != null ? new java.sql.Date((o.getFechacita().getTime())) : null);
            pp.setTime(i++, o.getHoracita() != null ? new java.sql.Time((o.getHoracita().getTime())) : null);
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setInt(i++, o.getLugarcarga());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setDouble(i++, o.getFlete());
            pp.setString(i++, o.getObservaciones());
            pp.setDate(i++, o.getFechacaptura() != null ? new java.sql.Date((o.getFechacaptura().getTime())) : null);
            pp.setTime(i++, o.getHoracaptura() != null ? new java.sql.Time((o.getHoracaptura().getTime())) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date((o.getFechamod().getTime())) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time((o.getHoramod().getTime())) : null);
            pp.setInt(i++, o.getTiporequerimiento());
            pp.setInt(i++, o.getCantidad());
            pp.setInt(i++, o.getIdauxiliar());
            pp.setDate(i++, o.getFecharequerido() != null ? new java.sql.Date((o.getFecharequerido().getTime())) : null);
            pp.setTime(i++, o.getHorarequerido() != null ? new java.sql.Time((o.getHorarequerido().getTime())) : null);
            pp.setInt(i++, o.getConsecmultiple());
            pp.setInt(i++, o.getIdnegacion());
            pp.setDouble(i++, o.getTonelaje());
            pp.setInt(i++, o.getIdproducto());
            pp.setInt(i++, o.getCancelacioncliente());
            pp.setInt(i++, o.getProrroga());
            pp.setLong(i++, o.getIdviajereal());
            pp.setString(i++, o.getIdoficinaviajereal());
            // Rendered before execution so that, if executeUpdate throws, the logged text shows
            // the values that were sent.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the row count, 1 for a single inserted row; it is kept only as
            // the fallback when no generated key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Because the statement was prepared with RETURN_GENERATED_KEYS, this result set holds
            // the new key in column 1.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Errors are logged with the rendered SQL and the current stack, not rethrown; control
            // then falls through to return -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Closed in reverse order of creation; these calls are also reached when rs or ps is
            // still null after an early failure.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Requerimientos obj) {
        this.lastQuery = "";
        Requerimientos o = obj;
        // find opens and closes its own connection and clears lastQuery, so it must run before the
        // UPDATE is rendered below or the logged text would be lost.
        Requerimientos original = this.find(o);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdcatalogo_viajes());
                pp.setDate(i++, o.getFechacita() != null ? new java.sql.Date((o.getFechacita().getTime())) : null);
                pp.setTime(i++, o.getHoracita() != null ? new java.sql.Time((o.getHoracita().getTime())) : null);
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setInt(i++, o.getLugarcarga());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setDouble(i++, o.getFlete());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFechacaptura() != null ? new java.sql.Date((o.getFechacaptura().getTime())) : null);
                pp.setTime(i++, o.getHoracaptura() != null ? new java.sql.Time((o.getHoracaptura().getTime())) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date((o.getFechamod().getTime())) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time((o.getHoramod().getTime())) : null);
                pp.setInt(i++, o.getTiporequerimiento());
                pp.setInt(i++, o.getCantidad());
                pp.setInt(i++, o.getIdauxiliar());
                pp.setDate(i++, o.getFecharequerido() != null ? new java.sql.Date((o.getFecharequerido().getTime())) : null);
                pp.setTime(i++, o.getHorarequerido() != null ? new java.sql.Time((o.getHorarequerido().getTime())) : null);
                pp.setInt(i++, o.getConsecmultiple());
                pp.setInt(i++, o.getIdnegacion());
                pp.setDouble(i++, o.getTonelaje());
                pp.setInt(i++, o.getIdproducto());
                pp.setInt(i++, o.getCancelacioncliente());
                pp.setInt(i++, o.getProrroga());
                pp.setLong(i++, o.getIdviajereal());
                pp.setString(i++, o.getIdoficinaviajereal());
                // The key goes last because it fills the WHERE placeholder of UPDATE, after the 31
                // SET columns.
                pp.setInt(i++, o.getIdrequerimiento());
                // This full rendering is what gets logged if the update throws.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns no negative count, so once it completes the logged text is
                // swapped for the shorter statement naming only the columns that differ from the
                // stored row; with no differences lastQuery becomes empty.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Requerimientos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequerimiento());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Requerimientos find(Requerimientos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequerimiento());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further rows are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // The return inside the try still passes through this block, so resources are closed
            // on both the found and not-found paths.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Three shapes of SQL: no criteria runs the join select as is; criteria with values
            // get " WHERE " before the prepared condition; criteria without values have their text
            // appended directly with no separator, so that text must bring its own spacing and
            // keywords.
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
                    // Values are bound with setObject in list order at positions 1, 2, 3 and
                    // onward, so their order must match the ? marks in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The rendered copy is kept only for logging and getLastQuery; the statement
                    // that runs is the one prepared above.
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with a fresh iterator over the join list and column index 1;
                // getMapFromRS takes the first join as this table and hands the rest down the
                // chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Requerimientos> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Requerimientos o = null;
        List<Requerimientos> list = new ArrayList<Requerimientos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Requerimientos> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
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
    public Requerimientos getEntityFromRS(ResultSet rs) throws SQLException {
        Requerimientos o = null;
        if (rs != null) {
            o = new Requerimientos();
            o.setIdrequerimiento(rs.getInt("idrequerimiento"));
            o.setFolio(rs.getString("folio"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
            o.setFechacita(rs.getDate("fechacita"));
            o.setHoracita(rs.getTime("horacita"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setLugarcarga(rs.getInt("lugarcarga"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setFlete(rs.getDouble("flete"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechacaptura(rs.getDate("fechacaptura"));
            o.setHoracaptura(rs.getTime("horacaptura"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTiporequerimiento(rs.getInt("tiporequerimiento"));
            o.setCantidad(rs.getInt("cantidad"));
            o.setIdauxiliar(rs.getInt("idauxiliar"));
            o.setFecharequerido(rs.getDate("fecharequerido"));
            o.setHorarequerido(rs.getTime("horarequerido"));
            o.setConsecmultiple(rs.getInt("consecmultiple"));
            o.setIdnegacion(rs.getInt("idnegacion"));
            o.setTonelaje(rs.getDouble("tonelaje"));
            o.setIdproducto(rs.getInt("idproducto"));
            o.setCancelacioncliente(rs.getInt("cancelacioncliente"));
            o.setProrroga(rs.getInt("prorroga"));
            o.setIdviajereal(rs.getLong("idviajereal"));
            o.setIdoficinaviajereal(rs.getString("idoficinaviajereal"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requerimientos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is null only on the first call, from findBy; recursive calls pass the Join
            // that chose this DAO, and the shared iterator has already moved past it.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            // Columns are read by alias-qualified label, so the join select must expose them under
            // those names; index is not used for reading and only counts columns.
            o = new Requerimientos();
            o.setIdrequerimiento(rs.getInt(alias + ".idrequerimiento"));
            // index rises by one per column read, 32 in all, so a call starting at 1 passes 33 to
            // the next DAO.
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));
            index++;
            o.setFechacita(rs.getDate(alias + ".fechacita"));
            index++;
            o.setHoracita(rs.getTime(alias + ".horacita"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            index++;
            o.setLugarcarga(rs.getInt(alias + ".lugarcarga"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechacaptura(rs.getDate(alias + ".fechacaptura"));
            index++;
            o.setHoracaptura(rs.getTime(alias + ".horacaptura"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setTiporequerimiento(rs.getInt(alias + ".tiporequerimiento"));
            index++;
            o.setCantidad(rs.getInt(alias + ".cantidad"));
            index++;
            o.setIdauxiliar(rs.getInt(alias + ".idauxiliar"));
            index++;
            o.setFecharequerido(rs.getDate(alias + ".fecharequerido"));
            index++;
            o.setHorarequerido(rs.getTime(alias + ".horarequerido"));
            index++;
            o.setConsecmultiple(rs.getInt(alias + ".consecmultiple"));
            index++;
            o.setIdnegacion(rs.getInt(alias + ".idnegacion"));
            index++;
            o.setTonelaje(rs.getDouble(alias + ".tonelaje"));
            index++;
            o.setIdproducto(rs.getInt(alias + ".idproducto"));
            index++;
            o.setCancelacioncliente(rs.getInt(alias + ".cancelacioncliente"));
            index++;
            o.setProrroga(rs.getInt(alias + ".prorroga"));
            index++;
            o.setIdviajereal(rs.getLong(alias + ".idviajereal"));
            index++;
            o.setIdoficinaviajereal(rs.getString(alias + ".idoficinaviajereal"));
            index++;
            // The shared iterator sets the order: each DAO consumes the next Join before
            // recursing, so the joins are visited once each, in list order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class stored in the Join is instantiated through the Guice injector, so
                // it receives its own Persistencia and server name.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: a fresh map that each returning call adds its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging, an UPDATE holding only the columns whose value in after differs from
     * before, rendered with the values of after by DBUtils; nothing is executed. Example: if only
     * estatus moved from 1 to 2 on id 7, the text renders UPDATE camiones.requerimientos SET
     * estatus = ? WHERE idrequerimiento = ? with 2 and 7. Returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Requerimientos before, Requerimientos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.requerimientos SET ";

        // edit, the only caller, loads before by the id of after, so from there this check never
        // adds a column.
        if (before.getIdrequerimiento() != after.getIdrequerimiento()) {
            temp += "idrequerimiento = ?, ";
            lista.add(after.getIdrequerimiento());
        }
        // Strings are compared with equals on the stored value, so a change in case or trailing
        // spaces counts as a difference.
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
            temp += "idcatalogo_viajes = ?, ";
            lista.add(after.getIdcatalogo_viajes());
        }
        // Dates and times need two tests: the first catches a changed or cleared value when before
        // has one, the else-if catches a value appearing where before was null; both null adds
        // nothing. Example: before null and after set gives before != after with before == null,
        // so the column is listed.
        if (before.getFechacita() != null && !before.getFechacita().equals(after.getFechacita())) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita());
        } else if (before.getFechacita() != after.getFechacita() && (before.getFechacita() == null || after.getFechacita() == null)) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita());
        }
        if (before.getHoracita() != null && !before.getHoracita().equals(after.getHoracita())) {
            temp += "horacita = ?, ";
            lista.add(after.getHoracita());
        } else if (before.getHoracita() != after.getHoracita() && (before.getHoracita() == null || after.getHoracita() == null)) {
            temp += "horacita = ?, ";
            lista.add(after.getHoracita());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdciudaddestino() != after.getIdciudaddestino()) {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        if (before.getLugarcarga() != after.getLugarcarga()) {
            temp += "lugarcarga = ?, ";
            lista.add(after.getLugarcarga());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        // Doubles are compared with !=, so any difference, however small, lists flete.
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getFechacaptura() != null && !before.getFechacaptura().equals(after.getFechacaptura())) {
            temp += "fechacaptura = ?, ";
            lista.add(after.getFechacaptura());
        } else if (before.getFechacaptura() != after.getFechacaptura() && (before.getFechacaptura() == null || after.getFechacaptura() == null)) {
            temp += "fechacaptura = ?, ";
            lista.add(after.getFechacaptura());
        }
        if (before.getHoracaptura() != null && !before.getHoracaptura().equals(after.getHoracaptura())) {
            temp += "horacaptura = ?, ";
            lista.add(after.getHoracaptura());
        } else if (before.getHoracaptura() != after.getHoracaptura() && (before.getHoracaptura() == null || after.getHoracaptura() == null)) {
            temp += "horacaptura = ?, ";
            lista.add(after.getHoracaptura());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getTiporequerimiento() != after.getTiporequerimiento()) {
            temp += "tiporequerimiento = ?, ";
            lista.add(after.getTiporequerimiento());
        }
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getIdauxiliar() != after.getIdauxiliar()) {
            temp += "idauxiliar = ?, ";
            lista.add(after.getIdauxiliar());
        }
        if (before.getFecharequerido() != null && !before.getFecharequerido().equals(after.getFecharequerido())) {
            temp += "fecharequerido = ?, ";
            lista.add(after.getFecharequerido());
        } else if (before.getFecharequerido() != after.getFecharequerido() && (before.getFecharequerido() == null || after.getFecharequerido() == null)) {
            temp += "fecharequerido = ?, ";
            lista.add(after.getFecharequerido());
        }
        if (before.getHorarequerido() != null && !before.getHorarequerido().equals(after.getHorarequerido())) {
            temp += "horarequerido = ?, ";
            lista.add(after.getHorarequerido());
        } else if (before.getHorarequerido() != after.getHorarequerido() && (before.getHorarequerido() == null || after.getHorarequerido() == null)) {
            temp += "horarequerido = ?, ";
            lista.add(after.getHorarequerido());
        }
        if (before.getConsecmultiple() != after.getConsecmultiple()) {
            temp += "consecmultiple = ?, ";
            lista.add(after.getConsecmultiple());
        }
        if (before.getIdnegacion() != after.getIdnegacion()) {
            temp += "idnegacion = ?, ";
            lista.add(after.getIdnegacion());
        }
        if (before.getTonelaje() != after.getTonelaje()) {
            temp += "tonelaje = ?, ";
            lista.add(after.getTonelaje());
        }
        if (before.getIdproducto() != after.getIdproducto()) {
            temp += "idproducto = ?, ";
            lista.add(after.getIdproducto());
        }
        if (before.getCancelacioncliente() != after.getCancelacioncliente()) {
            temp += "cancelacioncliente = ?, ";
            lista.add(after.getCancelacioncliente());
        }
        if (before.getProrroga() != after.getProrroga()) {
            temp += "prorroga = ?, ";
            lista.add(after.getProrroga());
        }
        if (before.getIdviajereal() != after.getIdviajereal()) {
            temp += "idviajereal = ?, ";
            lista.add(after.getIdviajereal());
        }
        if (!before.getIdoficinaviajereal().equals(after.getIdoficinaviajereal())) {
            temp += "idoficinaviajereal = ?, ";
            lista.add(after.getIdoficinaviajereal());
        }
        // Comparing with the bare prefix tells whether any column was added; if so the trailing
        // comma and space are cut by keeping length - 2 characters before the WHERE is appended.
        if (!temp.equals("UPDATE camiones.requerimientos SET ")) {
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE idrequerimiento = ?";
            // The id goes last in lista to fill the WHERE placeholder, matching the order in which
            // the ? marks appear in temp.
            lista.add(after.getIdrequerimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
