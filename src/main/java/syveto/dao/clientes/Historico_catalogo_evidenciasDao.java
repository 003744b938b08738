/*
 * Maps rows of clientes.historico_catalogo_evidencias to Historico_catalogo_evidencias objects and
 * back, with each row identified by the pair idhistorico_catalogo_evidencias plus idevidencias.
 * Each public method opens its own connection from the injected Persistencia for the configured
 * server, runs one statement, and closes what it opened in its finally block, so no connection is
 * held between calls. Most methods clear lastQuery and then record the bound statement text in it,
 * and getLastQuery reads that text after the call. Database failures are logged and reported as -1
 * or null. edit relies on find to load the stored row, and the JoinBuilder form of findBy chains
 * getMapFromRS across other DAOs to build one ModelMap per joined row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Historico_catalogo_evidencias;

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

public class Historico_catalogo_evidenciasDao implements GenericDao<Historico_catalogo_evidencias> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect in every method that reaches the database.
     */
    protected String server;
    /**
     * Holds the text of the last statement prepared by this instance, with its values filled in;
     * it reflects whichever call on this instance set it last.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.historico_catalogo_evidencias";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.historico_catalogo_evidencias";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.historico_catalogo_evidencias WHERE idhistorico_catalogo_evidencias = ? AND idevidencias = ? ";
    /**
     * The first column receives a literal null and the nine placeholders follow, so the setter
     * order in create must match the table's remaining column order.
     */
    private static final String INSERT = "INSERT INTO clientes.historico_catalogo_evidencias VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.historico_catalogo_evidencias WHERE idhistorico_catalogo_evidencias = ? AND idevidencias = ? ";
    /**
     * Only the eight non-key columns are set, and the two key columns appear only in WHERE, so
     * edit can never move a row to another key.
     */
    private static final String UPDATE = "UPDATE clientes.historico_catalogo_evidencias SET nombre = ?, estatus = ?, tipo_evidencia = ?, binario = ?, idPersonal = ?, fechaMod = ?, horaMod = ?, req_info = ? WHERE idhistorico_catalogo_evidencias = ? AND idevidencias = ?";

    @Inject
    public Historico_catalogo_evidenciasDao(Persistencia persistencia, @Named("Server13") final String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the key read from getGeneratedKeys when the driver supplies one, otherwise the row
     * count from executeUpdate, and -1 on SQLException; for example, an insert that yields
     * generated key 57 returns 57, while one without generated keys returns 1.
     */
    public long create(Historico_catalogo_evidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
        try {
            // RETURN_GENERATED_KEYS must be requested here or getGeneratedKeys below has nothing
            // to read.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            // JDBC parameters start at 1, and idevidencias binds first because the leading id
            // column is filled by the literal null in INSERT.
            pp.setInt(i++, o.getIdevidencias());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipo_evidencia());
            pp.setInt(i++, o.getBinario());
            pp.setInt(i++, o.getIdPersonal());

            // Converts through getTime milliseconds into the JDBC date and time types, and passes
            // null along instead of dereferencing a missing value.
            pp.setDate(i++, (o.getFechaMod()!=null)?new java.sql.Date(o.getFechaMod().getTime()):null);
            pp.setTime(i++, (o.getHoraMod()!=null)?new java.sql.Time(o.getHoraMod().getTime()):null);
            pp.setInt(i++, o.getReq_info());

            // lastQuery is set before execution so the log written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced below only when a generated
            // key row exists.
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

    /**
     * Loads the stored row first and returns -1 when find yields null, which covers both no
     * matching key pair and a failed lookup; otherwise it overwrites all eight non-key columns
     * from obj, returns the row count, and on success leaves in lastQuery only the columns that
     * actually changed.
     */
    @Override
    public int edit(Historico_catalogo_evidencias obj) {
        lastQuery = "";
        // find sets lastQuery to its SELECT; the UPDATE text below replaces it.
        Historico_catalogo_evidencias original = find(obj);
        if (original == null) {
            return -1;
        }
        Historico_catalogo_evidencias o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipo_evidencia());
            pp.setInt(i++, o.getBinario());
            pp.setInt(i++, o.getIdPersonal());

            pp.setDate(i++, (o.getFechaMod()!=null)?new java.sql.Date(o.getFechaMod().getTime()):null);
            pp.setTime(i++, (o.getHoraMod()!=null)?new java.sql.Time(o.getHoraMod().getTime()):null);
            pp.setInt(i++, o.getReq_info());

            // The key pair binds last to fill placeholders nine and ten in the WHERE clause.
            pp.setInt(i++, o.getIdhistorico_catalogo_evidencias());
            pp.setInt(i++, o.getIdevidencias());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // executeUpdate returns zero or more, so the short form replaces the full statement
            // whenever the update runs without an exception, even when zero rows matched.
            if (key >= 0) {
                // getShortUpdate is declared to throw SQLException, which the catch below handles.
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
    }

    /**
     * Deletes by the key pair and returns the number of rows removed, 0 when none matched, or -1
     * on SQLException.
     */
    public int remove(Historico_catalogo_evidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdhistorico_catalogo_evidencias());
            pp.setInt(i++, o.getIdevidencias());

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

    /**
     * Only the two key fields of o are read; the result is a new entity built from the first
     * matching row, or null when no row matches or the query fails, and the caller's object is
     * left as it was.
     */
    public Historico_catalogo_evidencias find(Historico_catalogo_evidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdhistorico_catalogo_evidencias());
            pp.setInt(i++, o.getIdevidencias());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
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
     * Returns an empty list without touching lastQuery when jb is null, and returns null after
     * logging on any Exception, including the RuntimeException raised by getMapFromRS.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
        try {
            // The SQL is the JoinBuilder text plus the criteria; " WHERE " is inserted only when
            // the criteria carry at least one value, so criteria text without values must bring
            // its own separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Criteria values bind in list order from parameter 1, matching their
                    // placeholders in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, and
                // getMapFromRS consumes that iterator as it passes the row from DAO to DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // getMapFromRS returns null only when rs or the iterator is null, so in practice
                // every row is added.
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

    /**
     * Runs SELECT * on the table with the same criteria rules as the join form: a null cb returns
     * every row, no matches give an empty list, and an SQLException gives null.
     */
    public List<Historico_catalogo_evidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Historico_catalogo_evidencias o = null;
        List<Historico_catalogo_evidencias> list = new ArrayList<Historico_catalogo_evidencias>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Resolves to the one-argument findBy, so it returns every row in the table.
     */
    @Override
    public List<Historico_catalogo_evidencias> findAll() {
        return findBy(null);
    }

    /**
     * Puts criteria after the caller's base query and returns the first column of the first row, 0
     * when no row comes back, and -1 on SQLException; only the values held in cb are bound as
     * parameters.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(this.server);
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

    /**
     * Counts the rows that match cb using COUNT(*) over the table.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's CURRENT_TIMESTAMP, so results agree with
     * database-side timestamps; it returns null when there is no row or on SQLException, and it
     * leaves lastQuery unchanged.
     */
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
            } else {
                return null;
            }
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
     * Reads the row the cursor is on by plain column name, so the caller must already have
     * advanced rs with next(); JDBC getInt gives 0 for SQL NULL, while NULL dates and times stay
     * null.
     */
    public Historico_catalogo_evidencias getEntityFromRS(ResultSet rs) throws SQLException {
        Historico_catalogo_evidencias o = null;
        if (rs != null) {
            o = new Historico_catalogo_evidencias();

            o.setIdhistorico_catalogo_evidencias(rs.getInt("idhistorico_catalogo_evidencias"));
        
            o.setIdevidencias(rs.getInt("idevidencias"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipo_evidencia(rs.getInt("tipo_evidencia"));
            o.setBinario(rs.getInt("binario"));
            o.setIdPersonal(rs.getInt("idPersonal"));

            o.setFechaMod(rs.getDate("fechaMod"));
            o.setHoraMod(rs.getTime("horaMod"));
            o.setReq_info(rs.getInt("req_info"));
            
            return o;
        }

        return null;
    }

    /**
     * Fills one entity from the current row using columns labelled alias.column, then either hands
     * the row to the DAO of the next Join or starts the ModelMap when no joins remain, and adds
     * its own model under its alias on the way back. Example with joins A (this table) then B: the
     * first call takes alias A, B's DAO is called with actual B, the iterator is empty so B
     * creates the map and adds its model, then this call adds A.
     */
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Historico_catalogo_evidencias o = null;
        if (rs != null && join != null) {
            String alias = null;
            
            // actual is set when a previous DAO in the chain already took this Join from the
            // iterator; on the first call the alias comes from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Historico_catalogo_evidencias();

// index rises by one per column read, ten in all, so the next DAO receives the position just past
// this table's columns, for example 1 becomes 11; the reads here go by label, not by index.
o.setIdhistorico_catalogo_evidencias(rs.getInt(alias+".idhistorico_catalogo_evidencias"));
index++;o.setIdevidencias(rs.getInt(alias+".idevidencias"));
index++;o.setNombre(rs.getString(alias+".nombre"));
index++;o.setEstatus(rs.getInt(alias+".estatus"));
index++;o.setTipo_evidencia(rs.getInt(alias+".tipo_evidencia"));
index++;o.setBinario(rs.getInt(alias+".binario"));
index++;o.setIdPersonal(rs.getInt(alias+".idPersonal"));
index++;o.setFechaMod(rs.getDate(alias+".fechaMod"));
index++;o.setHoraMod(rs.getTime(alias+".horaMod"));
index++;o.setReq_info(rs.getInt(alias+".req_info"));
index++;            
            if (join.hasNext()) {
                Join j = join.next();
                // A Join with no DAO class stops the whole row, and findBy catches the exception
                // and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is fetched from the Guice injector by its class, so it must be
                // bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Builds a text-only UPDATE listing just the columns whose value differs between before and
     * after, for lastQuery; it is never executed. Example: if only estatus goes from 1 to 2, the
     * result is the SET estatus clause with 2 and then the two key values filled in.
     */
    private String getShortUpdate(Historico_catalogo_evidencias before, Historico_catalogo_evidencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE clientes.historico_catalogo_evidencias SET ";

        if (before.getIdhistorico_catalogo_evidencias() != after.getIdhistorico_catalogo_evidencias()) {
            temp += "idhistorico_catalogo_evidencias = ?, ";
            lista.add(after.getIdhistorico_catalogo_evidencias());
        }

        if (before.getIdevidencias() != after.getIdevidencias()) {
            temp += "idevidencias = ?, ";
            lista.add(after.getIdevidencias());
        }

        // before's nombre is dereferenced, so a stored row is expected to have a non-null name.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getTipo_evidencia() != after.getTipo_evidencia()) {
            temp += "tipo_evidencia = ?, ";
            lista.add(after.getTipo_evidencia());
        }

        if (before.getBinario() != after.getBinario()) {
            temp += "binario = ?, ";
            lista.add(after.getBinario());
        }

        if (before.getIdPersonal() != after.getIdPersonal()) {
            temp += "idPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }

        // The first branch covers a non-null before value that differs, including an after of
        // null; the second covers before null with after set; both null counts as unchanged.
        if (before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())) {
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        } else if (before.getFechaMod() != after.getFechaMod() && (before.getFechaMod() == null || after.getFechaMod() == null)) {
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }

        if (before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())) {
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        } else if (before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null || after.getHoraMod() == null)) {
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        }

        if (before.getReq_info() != after.getReq_info()) {
            temp += "req_info = ?, ";
            lista.add(after.getReq_info());
        }

        // If the text still equals the bare prefix, no column differed and an empty string is
        // returned.
        if (!temp.equals("UPDATE clientes.historico_catalogo_evidencias SET ")) {
            // Removes the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico_catalogo_evidencias = ? AND idevidencias = ?";

            // The key values go after the changed values to fill the two WHERE placeholders; they
            // are after's keys, which equal before's because find looked the row up by them.
            lista.add(after.getIdhistorico_catalogo_evidencias());            lista.add(after.getIdevidencias());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
