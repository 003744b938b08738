/*
 * Maps rows of the personal.cuerpo_solicitud_comprobacion_gastos_personal_historico table to and
 * from Cuerpo_solicitud_comprobacion_gastos_personal_historico objects over JDBC. Each operation
 * opens its own connection from Persistencia, binds parameters positionally, runs one statement
 * and closes everything in a finally block. The row key is the triple idimporte_solicitud,
 * idpersonalmod and fechahoramod. Every call rewrites the shared lastQuery field with the
 * statement text and its filled-in values, which is also what goes to the log on a SQLException.
 * Join queries chain through getMapFromRS across other DAOs resolved from the injector, collecting
 * one ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cuerpo_solicitud_comprobacion_gastos_personal_historico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Errors are not thrown to callers: SQL failures are logged and turned into -1 for write and count
 * methods, or null for lookups.
 */
public class  Cuerpo_solicitud_comprobacion_gastos_personal_historicoDao  implements GenericDao<Cuerpo_solicitud_comprobacion_gastos_personal_historico> {

    /**
     * Supplies a new connection for every operation; nothing here keeps a connection between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on each call, fixed at construction.
     */
    protected String server;
    /**
     * Text of the latest statement with its parameters filled in. It is reset to an empty string
     * at the start of most operations, so after a call it reflects only that call.
     */
    protected String lastQuery = "";

    @Inject
    public  Cuerpo_solicitud_comprobacion_gastos_personal_historicoDao(Persistencia persistencia, @Named("Server13") String srv) {
        this.persistencia = persistencia;
        server = srv;
    }//Constructor

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default base query for getCount; any criteria are appended to it the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerpo_solicitud_comprobacion_gastos_personal_historico";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerpo_solicitud_comprobacion_gastos_personal_historico";
    private static final String FIND_BY_ID = "SELECT * FROM personal.cuerpo_solicitud_comprobacion_gastos_personal_historico WHERE idimporte_solicitud = ? AND idpersonalmod = ? AND fechahoramod = ? ";
    /**
     * Parameters are positional with no column list, so create must bind the eight values in the
     * table's own column order.
     */
    private static final String INSERT = "INSERT INTO personal.cuerpo_solicitud_comprobacion_gastos_personal_historico VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.cuerpo_solicitud_comprobacion_gastos_personal_historico WHERE idimporte_solicitud = ? AND idpersonalmod = ? AND fechahoramod = ? ";
    /**
     * The five non-key columns come first and the three key columns last, matching the binding
     * order in edit.
     */
    private static final String UPDATE = "UPDATE personal.cuerpo_solicitud_comprobacion_gastos_personal_historico SET idsolicitud_comprobacion = ?, idtipo_gasto_siniestro_unidad = ?, coordenada_tipo_gasto = ?, importe_gasto = ?, estatus = ? WHERE idimporte_solicitud = ? AND idpersonalmod = ? AND fechahoramod = ?";

    /**
     * Inserts one row and returns the affected row count from executeUpdate, not a generated key,
     * or -1 if a SQLException is caught.
     */
    @Override
    public long create(Cuerpo_solicitud_comprobacion_gastos_personal_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdimporte_solicitud());
                pp.setInt(i++, o.getIdsolicitud_comprobacion());
                pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
                pp.setString(i++, o.getCoordenada_tipo_gasto());
                pp.setDouble(i++, o.getImporte_gasto());
                pp.setInt(i++, o.getIdpersonalmod());
                // Converts the Date to a Timestamp through its millisecond value so the time of
                // day is kept; a null date is bound as null.
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
            // Built before execution so that a failing statement is logged with its actual values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Updates the non-key columns of the row matching obj's three key values. It first loads the
     * stored row through find, which resets lastQuery and opens its own connection. If no row
     * matches, it returns -1 without running the update.
     */
    @Override
    public int edit(Cuerpo_solicitud_comprobacion_gastos_personal_historico obj) {
        lastQuery = "";
        Cuerpo_solicitud_comprobacion_gastos_personal_historico original = find(obj);
                if(original != null) {
                    Cuerpo_solicitud_comprobacion_gastos_personal_historico o = obj;

                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);

                    try {
                        ps = conn.prepareStatement(UPDATE);

                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                            // Binding order must follow UPDATE: the five SET values, then the
                            // three WHERE key values.
                            pp.setInt(i++, o.getIdsolicitud_comprobacion());
                            pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
                            pp.setString(i++, o.getCoordenada_tipo_gasto());
                            pp.setDouble(i++, o.getImporte_gasto());
                            pp.setInt(i++, o.getEstatus());
                            pp.setInt(i++, o.getIdimporte_solicitud());
                            pp.setInt(i++, o.getIdpersonalmod());
                            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);

                        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                        int key = ps.executeUpdate();
                        // On success the full statement text is replaced by a shorter one that
                        // lists only the changed columns. If nothing changed, that text is empty.
                        if(key >= 0) {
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

        return -1;
    }

    /**
     * Deletes the row matching the three key values of o and returns the deleted row count, 0 when
     * nothing matched, or -1 on a SQLException.
     */
    @Override
    public int remove(Cuerpo_solicitud_comprobacion_gastos_personal_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdimporte_solicitud());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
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
     * Looks up one row by the three key values of o and returns a new object built from it. It
     * returns null when no row matches or a SQLException occurs; o itself is not filled in.
     */
    @Override
    public Cuerpo_solicitud_comprobacion_gastos_personal_historico find(Cuerpo_solicitud_comprobacion_gastos_personal_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdimporte_solicitud());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key is expected to identify at most one row.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * Runs the SELECT text produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding an object for each joined alias. It returns null on any exception, because
     * building the maps can also fail on reflection and injection, not only on SQL.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join definition there is no SELECT text, so an empty list is returned before
        // any connection is opened.
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria gives the bare join query. Criteria with bound values get
            // " WHERE " inserted before them. Criteria with no values are appended as they are.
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                     // The logged text always includes " WHERE " when a values list exists, even
                     // if it is empty.
                     this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator over the join list is passed for every row, so each row walks the
                // whole join chain from its first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
     * Same three query shapes as the join variant, but over FIND_BY_BASE, mapping each row
     * directly to an entity. It returns an empty list when no rows match and null on a
     * SQLException.
     */
    @Override
    public List<Cuerpo_solicitud_comprobacion_gastos_personal_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpo_solicitud_comprobacion_gastos_personal_historico o = null;
        List<Cuerpo_solicitud_comprobacion_gastos_personal_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                    for(Object value : cb.getValuesList()) {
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
                o = this.getEntityFromRS(rs);

                if(o != null) {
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
     * A null criteria selects every row of the table with no filter.
     */
    @Override
    public List<Cuerpo_solicitud_comprobacion_gastos_personal_historico> findAll() {
        return findBy(null);
    } 

    /**
     * Runs query plus optional criteria, using the same three shapes as findBy, and returns the
     * integer in the first column of the first row. It returns 0 when the result has no rows and
     * -1 on a SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb, with GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the current timestamp of the database server, not of the local JVM, or null if the
     * query yields no row or fails. lastQuery is left untouched here.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try {
        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        rs = ps.executeQuery();
        if (rs.next()) {
            o = rs.getTimestamp(1);
            return o;
        } else {
            return null;
        }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the eight columns by their plain names, which fits single-table results such as
     * FIND_BY_BASE and FIND_BY_ID. SQL NULLs in int and double columns become 0 through the JDBC
     * getters.
     */
    @Override
    public Cuerpo_solicitud_comprobacion_gastos_personal_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpo_solicitud_comprobacion_gastos_personal_historico o = null;
        if (rs != null) {
            o = new Cuerpo_solicitud_comprobacion_gastos_personal_historico();
                    o.setIdimporte_solicitud(rs.getInt("idimporte_solicitud"));
                    o.setIdsolicitud_comprobacion(rs.getInt("idsolicitud_comprobacion"));
                    o.setIdtipo_gasto_siniestro_unidad(rs.getInt("idtipo_gasto_siniestro_unidad"));
                    o.setCoordenada_tipo_gasto(rs.getString("coordenada_tipo_gasto"));
                    o.setImporte_gasto(rs.getDouble("importe_gasto"));
                    o.setIdpersonalmod(rs.getInt("idpersonalmod"));
                    o.setFechahoramod(rs.getTimestamp("fechahoramod"));
                    o.setEstatus(rs.getInt("estatus"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds this DAO's entity from alias-qualified columns and hands the rest of the join chain
     * to the next DAO. When this is called from findBy, actual is null and the alias is taken from
     * the first join. When another DAO calls it, actual is the join that DAO already pulled from
     * the iterator. The ModelMap is created by the last DAO in the chain, and each DAO on the way
     * back adds its own entity to it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerpo_solicitud_comprobacion_gastos_personal_historico o = null;
        if(rs != null && join != null) {
            String alias = null;
            // If actual is null and the iterator is empty, alias stays null and the column labels
            // become "null.idimporte_solicitud" and so on.
            if(actual!=null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpo_solicitud_comprobacion_gastos_personal_historico();
                    // index counts the eight columns read and is passed along, but the reads here
                    // use column labels, not positions.
                    o.setIdimporte_solicitud(rs.getInt(alias + ".idimporte_solicitud"));index++;
                    o.setIdsolicitud_comprobacion(rs.getInt(alias + ".idsolicitud_comprobacion"));index++;
                    o.setIdtipo_gasto_siniestro_unidad(rs.getInt(alias + ".idtipo_gasto_siniestro_unidad"));index++;
                    o.setCoordenada_tipo_gasto(rs.getString(alias + ".coordenada_tipo_gasto"));index++;
                    o.setImporte_gasto(rs.getDouble(alias + ".importe_gasto"));index++;
                    o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));index++;
                    o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));index++;
                    o.setEstatus(rs.getInt(alias + ".estatus"));index++;
       
       // Example with joins [c for this DAO, p for another]: the c columns are read here, then p
       // is taken and its DAO reads the p columns. Because p is last, that DAO creates the map,
       // and this method adds "c" to it.
       if(join.hasNext()) {
            Join j = join.next();
            if(j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }

               // The DAO class named by the join is instantiated through the injector, and the
               // same shared iterator is passed on so the next DAO continues where this one
               // stopped.
               GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // End of the chain: this DAO creates the map that all earlier DAOs will add their
            // entities to.
            mc = new ModelMap(new HashMap<>());
        }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces, for logging only, an UPDATE text listing just the columns whose values differ
     * between before and after, filled in with after's values. It returns an empty string when
     * every column is equal.
     */
    private String getShortUpdate(Cuerpo_solicitud_comprobacion_gastos_personal_historico before, Cuerpo_solicitud_comprobacion_gastos_personal_historico after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.cuerpo_solicitud_comprobacion_gastos_personal_historico SET ";
                        if(before.getIdimporte_solicitud() != after.getIdimporte_solicitud()) {
                            temp += "idimporte_solicitud = ?, ";
                            lista.add(after.getIdimporte_solicitud());
                        }

                        if(before.getIdsolicitud_comprobacion() != after.getIdsolicitud_comprobacion()) {
                            temp += "idsolicitud_comprobacion = ?, ";
                            lista.add(after.getIdsolicitud_comprobacion());
                        }

                        if(before.getIdtipo_gasto_siniestro_unidad() != after.getIdtipo_gasto_siniestro_unidad()) {
                            temp += "idtipo_gasto_siniestro_unidad = ?, ";
                            lista.add(after.getIdtipo_gasto_siniestro_unidad());
                        }

                        // Null-aware string comparison: a change from null to a value, from a
                        // value to null, or between two unequal strings all count as a change.
                        if(before.getCoordenada_tipo_gasto() == null ? after.getCoordenada_tipo_gasto() != null : !before.getCoordenada_tipo_gasto().equals(after.getCoordenada_tipo_gasto())) {
                            temp += "coordenada_tipo_gasto = ?, ";
                            lista.add(after.getCoordenada_tipo_gasto());
                        }

                        if(before.getImporte_gasto() != after.getImporte_gasto()) {
                            temp += "importe_gasto = ?, ";
                            lista.add(after.getImporte_gasto());
                        }

                        if(before.getIdpersonalmod() != after.getIdpersonalmod()) {
                            temp += "idpersonalmod = ?, ";
                            lista.add(after.getIdpersonalmod());
                        }

                        // The first branch handles a non-null before value that differs; the
                        // second catches the remaining null/non-null mismatches. Two nulls count
                        // as unchanged.
                        if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
                            temp += "fechahoramod = ?, ";
                            lista.add(after.getFechahoramod());
                        } else if(before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
                            temp += "fechahoramod = ?, ";
                            lista.add(after.getFechahoramod());
                        }

                        if(before.getEstatus() != after.getEstatus()) {
                            temp += "estatus = ?, ";
                            lista.add(after.getEstatus());
                        }


        // Something was appended, so the trailing ", " is cut off. For example, "... SET estatus =
        // ?, " becomes "... SET estatus = ?" before the WHERE clause is added.
        if(!temp.equals("UPDATE personal.cuerpo_solicitud_comprobacion_gastos_personal_historico SET ")){
           temp = temp.substring(0, temp.length() - 2);
           temp += " WHERE idimporte_solicitud = ? AND idpersonalmod = ? AND fechahoramod = ?";
        	// The key values come from after, in the same order as the WHERE placeholders.
        	lista.add(after.getIdimporte_solicitud());
	        lista.add(after.getIdpersonalmod());
	        lista.add(after.getFechahoramod());
           return DBUtils.getQueryFromprepareStatement(temp, lista);
       }

        return "";
    }
}// DAO class
