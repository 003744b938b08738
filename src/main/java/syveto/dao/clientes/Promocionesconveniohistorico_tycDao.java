/*
 * Data access for the clientes.promocionesconveniohistorico_tyc table: it maps rows to and from
 * Promocionesconveniohistorico_tyc objects, and runs inserts, updates, deletes, key lookups,
 * criteria searches, joined searches and counts. Each public database method opens its own
 * connection with persistencia.connect(server) and closes it in its finally block, so no
 * connection is held between calls. The only state shared across calls is lastQuery, which holds
 * the SQL with its values filled in and is passed to LoggerUtils when a statement fails. SQL
 * errors are logged and then turned into -1 or null rather than thrown. edit calls find before it
 * writes, and joined searches pass one result set through the getMapFromRS of each DAO in the join
 * chain.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocionesconveniohistorico_tyc;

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

public class Promocionesconveniohistorico_tycDao implements GenericDao<Promocionesconveniohistorico_tyc> {

    protected Persistencia persistencia;
    /**
     * Connection name injected under the name "Server13"; every method passes it to
     * persistencia.connect, so all statements in this class run against that one connection
     * target.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, with its values inlined by DBUtils. Most methods
     * reset it at the start and set it before executing, so a failure is logged with the statement
     * that caused it. It is an instance field, so concurrent calls on one instance overwrite each
     * other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocionesconveniohistorico_tyc";

    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocionesconveniohistorico_tyc";

    /**
     * idpromocionmov is the key: find, remove and the WHERE clause of UPDATE all select a single
     * row by it.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocionesconveniohistorico_tyc WHERE "
            + "idpromocionmov = ? ";

    /**
     * There is no column list, so values must be bound in the table's column order. The first
     * column, idpromocionmov, gets a literal null, and create reads the new key back through
     * getGeneratedKeys; the placeholders are the 21 values that create binds in order.
     */
    private static final String INSERT = "INSERT INTO clientes.promocionesconveniohistorico_tyc VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM clientes.promocionesconveniohistorico_tyc WHERE "
            + "idpromocionmov = ? ";

    /**
     * Sets every column except the key. edit binds the 21 SET values in this order and then
     * idpromocionmov for the WHERE clause, so adding a column means changing this text, both
     * binding lists and getEntityFromRS together.
     */
    private static final String UPDATE = "UPDATE clientes.promocionesconveniohistorico_tyc SET "
            + "idconvenio = ?, "
            + "versionconv = ?, "
            + "idpromocion = ?, "
            + "idcategoria = ?, "
            + "idempaque = ?, "
            + "contiene = ?, "
            + "tipopromocionconv = ?, "
            + "minimopiezas = ?, "
            + "maximopiezas = ?, "
            + "minimopeso = ?, "
            + "maximopeso = ?, "
            + "idtipounidad = ?, "
            + "estatus = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ?, "
            + "tiporecorrido = ?, "
            + "esquimico = ?, "
            + "aplicaempaques = ?, "
            + "idpromocionreemplazo = ?, "
            + "observaciones = ? "
            + "WHERE idpromocionmov = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public Promocionesconveniohistorico_tycDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns the new idpromocionmov. executeUpdate first gives the row count, for
     * example 1, and that is replaced by the generated key, for example 57, when the driver
     * returns one. If no key row comes back, the row count itself is returned. The result is -1
     * when the statement fails.
     */
    @Override
    public long create(Promocionesconveniohistorico_tyc o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcategoria());
            pp.setInt(i++, o.getIdempaque());
            pp.setString(i++, o.getContiene());
            pp.setInt(i++, o.getTipopromocionconv());
            pp.setInt(i++, o.getMinimopiezas());
            pp.setInt(i++, o.getMaximopiezas());
            pp.setDouble(i++, o.getMinimopeso());
            pp.setDouble(i++, o.getMaximopeso());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // The model's java.util.Date is turned into java.sql.Date through its millisecond
            // value, and a null value stays null. The next line does the same for the time column
            // using java.sql.Time.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getTiporecorrido());
            pp.setInt(i++, o.getEsquimico());
            pp.setInt(i++, o.getAplicaempaques());
            pp.setInt(i++, o.getIdpromocionreemplazo());
            pp.setString(i++, o.getObservaciones());

            // Rendered before execution, so a failing insert is still logged with its full values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            // The exception is logged with the statement and the current stack trace but not
            // rethrown; callers see only the -1 returned below.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Updates the row whose idpromocionmov matches obj, writing every column from obj. find runs
     * first on its own connection, and when it finds no row, nothing is written and -1 is
     * returned. After a successful update, lastQuery is replaced by a shorter statement that lists
     * only the columns that differ from the stored row.
     */
    @Override
    public int edit(Promocionesconveniohistorico_tyc obj) {

        lastQuery = "";
        Promocionesconveniohistorico_tyc original = this.find(obj);

        if (original != null) {

            Promocionesconveniohistorico_tyc o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcategoria());
                pp.setInt(i++, o.getIdempaque());
                pp.setString(i++, o.getContiene());
                pp.setInt(i++, o.getTipopromocionconv());
                pp.setInt(i++, o.getMinimopiezas());
                pp.setInt(i++, o.getMaximopiezas());
                pp.setDouble(i++, o.getMinimopeso());
                pp.setDouble(i++, o.getMaximopeso());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getTiporecorrido());
                pp.setInt(i++, o.getEsquimico());
                pp.setInt(i++, o.getAplicaempaques());
                pp.setInt(i++, o.getIdpromocionreemplazo());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpromocionmov());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // executeUpdate returns a row count, so this holds whenever the statement ran,
                // including a count of 0. Example: if only estatus changed from 1 to 2 on row 57,
                // lastQuery becomes an UPDATE that sets estatus to 2 where idpromocionmov is 57.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idpromocionmov alone; the other fields of o are ignored. It returns the number of
     * rows deleted (0 when no row matches) or -1 on an SQL error.
     */
    @Override
    public int remove(Promocionesconveniohistorico_tyc o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpromocionmov());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Looks up a row by o.getIdpromocionmov() only. It returns a new object built from the first
     * matching row, or null when no row matches or the query fails. Reassigning o changes only the
     * local variable, so the caller's object is left as it was.
     */
    @Override
    public Promocionesconveniohistorico_tyc find(Promocionesconveniohistorico_tyc o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpromocionmov());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());            
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Runs the SELECT built by jb, optionally filtered by cb, and returns one ModelMap per row,
     * holding one model per join alias. A null jb gives an empty list without touching the
     * database, while a failure gives null.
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

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are values to bind. Otherwise the criteria text
                // is appended to the query as it is, with no WHERE.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound to placeholders 1..n in list order, so the order of cb's
                    // values must match the order of the ? marks in getPreparedCriteria().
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
                // A new iterator is taken for each row, so every row walks the join list from its
                // first join, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Same filtering rules as the joined version, applied to the plain table SELECT. A null cb
     * returns every row, no match gives an empty list, and an SQL error gives null.
     */
    @Override
    public List<Promocionesconveniohistorico_tyc> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Promocionesconveniohistorico_tyc o = null;
        List<Promocionesconveniohistorico_tyc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Promocionesconveniohistorico_tyc> findAll() {
        // With a null criteria the unfiltered FIND_BY_BASE query runs, so every row of the table
        // is loaded.
        return this.findBy(null);
    }

    /**
     * Runs query with cb's criteria added in the same way as findBy, and returns the first column
     * of the first row as an int. It returns 0 when the query yields no row and -1 on an SQL
     * error, so query must be a statement such as a COUNT whose first column is the number wanted.
     */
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, using GET_COUNT as the base statement.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null criteria makes the count cover the whole table.
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value comes from the database server's clock
     * rather than the JVM's. The java.sql.Timestamp is returned as a java.util.Date, or null on
     * error. lastQuery is not changed here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        //Resultado
        java.util.Date o;

        PreparedStatement ps = null;
        ResultSet rs = null;

        //Conexion a base de datos
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Reads the row the cursor is on, so the caller must already have called rs.next(). Columns
     * are read by their plain names, which is why this suits the single-table SELECT * queries.
     * Per JDBC, SQL NULL in a numeric column comes back as 0 or 0.0.
     */
    @Override
    public Promocionesconveniohistorico_tyc getEntityFromRS(ResultSet rs) throws SQLException {

        Promocionesconveniohistorico_tyc o = null;

        if (rs != null) {
            o = new Promocionesconveniohistorico_tyc();

            o.setIdpromocionmov(rs.getInt("idpromocionmov"));
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setContiene(rs.getString("contiene"));
            o.setTipopromocionconv(rs.getInt("tipopromocionconv"));
            o.setMinimopiezas(rs.getInt("minimopiezas"));
            o.setMaximopiezas(rs.getInt("maximopiezas"));
            o.setMinimopeso(rs.getDouble("minimopeso"));
            o.setMaximopeso(rs.getDouble("maximopeso"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTiporecorrido(rs.getInt("tiporecorrido"));
            o.setEsquimico(rs.getInt("esquimico"));
            o.setAplicaempaques(rs.getInt("aplicaempaques"));
            o.setIdpromocionreemplazo(rs.getInt("idpromocionreemplazo"));
            o.setObservaciones(rs.getString("observaciones"));

            return o;
        }

        return null;
    }
    
    /**
     * Reads this entity from a joined row, using column labels of the form alias.column, then
     * hands the same result set and iterator to the DAO of the next join. The last DAO in the
     * chain creates the ModelMap, and each level adds its own model as the calls return. Example
     * with joins [p, c]: this DAO reads the p.* columns, moves index from 1 to 23, calls c's DAO
     * with 23, gets its map back and adds itself under p.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Promocionesconveniohistorico_tyc o = null;

        if (rs != null && join != null) {
            String alias = null;

            // actual is set when a previous DAO in the chain already took this join from the
            // iterator. Otherwise this is the first DAO, and it takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Promocionesconveniohistorico_tyc();

            // index is advanced once per column read, 22 in all, though the reads themselves go by
            // label, not by index.
            o.setIdpromocionmov(rs.getInt(alias + ".idpromocionmov")); index++;
            o.setIdconvenio(rs.getInt(alias + ".idconvenio")); index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv")); index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion")); index++;
            o.setIdcategoria(rs.getInt(alias + ".idcategoria")); index++;
            o.setIdempaque(rs.getInt(alias + ".idempaque")); index++;
            o.setContiene(rs.getString(alias + ".contiene")); index++;
            o.setTipopromocionconv(rs.getInt(alias + ".tipopromocionconv")); index++;
            o.setMinimopiezas(rs.getInt(alias + ".minimopiezas")); index++;
            o.setMaximopiezas(rs.getInt(alias + ".maximopiezas")); index++;
            o.setMinimopeso(rs.getDouble(alias + ".minimopeso")); index++;
            o.setMaximopeso(rs.getDouble(alias + ".maximopeso")); index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            o.setTiporecorrido(rs.getInt(alias + ".tiporecorrido")); index++;
            o.setEsquimico(rs.getInt(alias + ".esquimico")); index++;
            o.setAplicaempaques(rs.getInt(alias + ".aplicaempaques")); index++;
            o.setIdpromocionreemplazo(rs.getInt(alias + ".idpromocionreemplazo")); index++;
            o.setObservaciones(rs.getString(alias + ".observaciones")); index++;

            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next join's DAO is created through the Guice injector from its class, so
                // each join in the builder must name a DAO class that Guice can build.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);

        }
        return mc;
    }
    
    /**
     * Builds an UPDATE listing only the columns whose value in after differs from before, with the
     * new values filled in by DBUtils. It returns an empty string when nothing differs. The result
     * is used only as lastQuery text; it is never executed.
     */
    private String getShortUpdate(Promocionesconveniohistorico_tyc before, Promocionesconveniohistorico_tyc after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.promocionesconveniohistorico_tyc SET ";

        // edit loads before by after's idpromocionmov, so on that path this column compares equal
        // and is never listed.
        if (before.getIdpromocionmov() != after.getIdpromocionmov()) {
            temp += "idpromocionmov = ?, ";
            lista.add(after.getIdpromocionmov());
        }

        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }

        if (before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }

        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }

        if (before.getIdcategoria() != after.getIdcategoria()) {
            temp += "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }

        if (before.getIdempaque() != after.getIdempaque()) {
            temp += "idempaque = ?, ";
            lista.add(after.getIdempaque());
        }

        // Objects.equals compares strings by content and treats two nulls as equal; a change
        // between null and text counts as a difference.
        if (!Objects.equals(before.getContiene(), after.getContiene())) {
            temp += "contiene = ?, ";
            lista.add(after.getContiene());
        }

        if (before.getTipopromocionconv() != after.getTipopromocionconv()) {
            temp += "tipopromocionconv = ?, ";
            lista.add(after.getTipopromocionconv());
        }

        if (before.getMinimopiezas() != after.getMinimopiezas()) {
            temp += "minimopiezas = ?, ";
            lista.add(after.getMinimopiezas());
        }

        if (before.getMaximopiezas() != after.getMaximopiezas()) {
            temp += "maximopiezas = ?, ";
            lista.add(after.getMaximopiezas());
        }

        // Doubles are compared exactly, so a value of 1.5 changed to 1.5000001 counts as changed.
        if (before.getMinimopeso() != after.getMinimopeso()) {
            temp += "minimopeso = ?, ";
            lista.add(after.getMinimopeso());
        }

        if (before.getMaximopeso() != after.getMaximopeso()) {
            temp += "maximopeso = ?, ";
            lista.add(after.getMaximopeso());
        }

        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The dates are covered by two branches. If before is set, equals decides, and a null
        // after counts as different. Otherwise the second branch catches before null with after
        // set. When both are null, the references are equal and nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod()== null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same two-branch comparison as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (before.getTiporecorrido() != after.getTiporecorrido()) {
            temp += "tiporecorrido = ?, ";
            lista.add(after.getTiporecorrido());
        }

        if (before.getEsquimico() != after.getEsquimico()) {
            temp += "esquimico = ?, ";
            lista.add(after.getEsquimico());
        }

        if (before.getAplicaempaques() != after.getAplicaempaques()) {
            temp += "aplicaempaques = ?, ";
            lista.add(after.getAplicaempaques());
        }

        if (before.getIdpromocionreemplazo() != after.getIdpromocionreemplazo()) {
            temp += "idpromocionreemplazo = ?, ";
            lista.add(after.getIdpromocionreemplazo());
        }

        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        // The text still equals the bare prefix only when no column differed, and in that case the
        // empty string is returned.
        if (!temp.equals("UPDATE clientes.promocionesconveniohistorico_tyc SET ")) {
            // Drops the trailing ", " and appends the key condition. Example: "…SET estatus = ?, "
            // becomes "…SET estatus = ? WHERE idpromocionmov = ?", with the values [2, 57].
            temp = temp.substring(0, temp.length() - 2) + " WHERE idpromocionmov = ?";
            lista.add(after.getIdpromocionmov());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
