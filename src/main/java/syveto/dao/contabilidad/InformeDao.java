/*
 * Maps rows of the contabilidad.informe table to Informe objects and back over plain JDBC,
 * implementing the GenericDao contract of create, edit, remove, find, criteria and join queries,
 * and counts. Each public operation opens its own connection through Persistencia for the injected
 * server name, binds values in a fixed positional order, and closes the result set, statement and
 * connection in its finally block. Every operation except getCurrentDate records the SQL it runs,
 * with parameters filled in, in the shared lastQuery field, which SQLException handlers pass to
 * the logger. edit calls find first and then rewrites lastQuery to list only the columns whose
 * values changed. getMapFromRS chains through the DAOs of a JoinBuilder to fill one ModelMap per
 * joined row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Informe;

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
 * Errors never reach the caller as SQLException: each method logs them and returns -1 or null
 * instead. The one exception is getMapFromRS, which throws to whoever drives it.
 */
public class InformeDao implements GenericDao<Informe> {

    /**
     * Supplies a fresh Connection for each call through connect(server). No method holds a
     * connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the target server, injected under the binding name Server13. Every connect call in
     * this class uses it.
     */
    protected String server;
    /**
     * Holds the rendered SQL of the most recent operation on this instance. Each operation resets
     * it before it starts, so concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * Guice calls this constructor and supplies both arguments. Nothing connects until an
     * operation runs.
     */
    @Inject
    public InformeDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the last call. After edit this is the short UPDATE of changed columns,
     * and it is an empty string when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Serves as the base query of getCount(cb). Criteria are appended to it the same way findBy
     * appends them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.informe";

    /**
     * Criteria text is concatenated directly onto this string, with " WHERE " inserted only when
     * the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.informe";
    /**
     * Looks up one row by its composite key of idinforme and idoficina. edit and getShortUpdate
     * use the same key pair.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.informe WHERE idinforme = ? AND idoficina = ? ";
    /**
     * No column list is given, so the values bind by table column order. The setter sequence in
     * create must follow that order exactly.
     */
    private static final String INSERT = "INSERT INTO contabilidad.informe VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.informe WHERE idinforme = ? AND idoficina = ? ";
    /**
     * Sets every non-key column and takes the two key values last. The binding order in edit
     * follows this text placeholder by placeholder.
     */
    private static final String UPDATE = "UPDATE contabilidad.informe SET fecha1 = ?, fecha2 = ?, sal_ant = ?, dep_exp = ?, not_rec = ?, rem_rec = ?, ing_seg = ?, pro_fin = ?, vta_mob = ?, ing_cam = ?, otr_ing = ?, iva_tra = ?, sum_car = ?, val_ope = ?, not_env = ?, not_eno = ?, gas_ofn = ?, rem_env = ?, gas_fin = ?, car_seg = ?, com_act = ?, gas_cam = ?, otr_gas = ?, comisio = ?, iva_acr = ?, sum_abo = ?, saldo = ?, tal_cob = ?, tal_bod = ?, tal_rep = ?, deu_div = ?, caj_chi = ?, tot_ban = ?, acr_div = ?, ant_pro = ?, doc_cob = ?, con_acc = ?, tot_bal = ?, varia = ?, fecha = ?, hora = ?, idpersonal = ?, num_sem = ?, notpen_rec = ?, notrec_elec = ?, deu_div_baj = ? WHERE idinforme = ? AND idoficina = ?";

    /**
     * Returns the affected-row count that executeUpdate reports, normally 1, or -1 after an
     * SQLException. It does not return a generated key.
     */
    @Override
    public long create(Informe o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened outside the try block but is still closed in finally once the
        // try has been entered.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The counter starts at 1 because JDBC parameters are 1-based. Each setter
            // post-increments it, so adding or removing a column means changing only this sequence
            // of setters.
            int i = 1;
            pp.setInt(i++, o.getIdinforme());
            pp.setString(i++, o.getIdoficina());
            // The java.util.Date is copied into a java.sql.Date through its millisecond value. A
            // null date is bound as null rather than dereferenced.
            pp.setDate(i++, o.getFecha1() != null ? new java.sql.Date(o.getFecha1().getTime()) : null);
            pp.setDate(i++, o.getFecha2() != null ? new java.sql.Date(o.getFecha2().getTime()) : null);
            pp.setDouble(i++, o.getSal_ant());
            pp.setDouble(i++, o.getDep_exp());
            pp.setDouble(i++, o.getNot_rec());
            pp.setDouble(i++, o.getRem_rec());
            pp.setDouble(i++, o.getIng_seg());
            pp.setDouble(i++, o.getPro_fin());
            pp.setDouble(i++, o.getVta_mob());
            pp.setDouble(i++, o.getIng_cam());
            pp.setDouble(i++, o.getOtr_ing());
            pp.setDouble(i++, o.getIva_tra());
            pp.setDouble(i++, o.getSum_car());
            pp.setDouble(i++, o.getVal_ope());
            pp.setDouble(i++, o.getNot_env());
            pp.setDouble(i++, o.getNot_eno());
            pp.setDouble(i++, o.getGas_ofn());
            pp.setDouble(i++, o.getRem_env());
            pp.setDouble(i++, o.getGas_fin());
            pp.setDouble(i++, o.getCar_seg());
            pp.setDouble(i++, o.getCom_act());
            pp.setDouble(i++, o.getGas_cam());
            pp.setDouble(i++, o.getOtr_gas());
            pp.setDouble(i++, o.getComisio());
            pp.setDouble(i++, o.getIva_acr());
            pp.setDouble(i++, o.getSum_abo());
            pp.setDouble(i++, o.getSaldo());
            pp.setDouble(i++, o.getTal_cob());
            pp.setDouble(i++, o.getTal_bod());
            pp.setDouble(i++, o.getTal_rep());
            pp.setDouble(i++, o.getDeu_div());
            pp.setDouble(i++, o.getCaj_chi());
            pp.setDouble(i++, o.getTot_ban());
            pp.setDouble(i++, o.getAcr_div());
            pp.setDouble(i++, o.getAnt_pro());
            pp.setDouble(i++, o.getDoc_cob());
            pp.setDouble(i++, o.getCon_acc());
            pp.setDouble(i++, o.getTot_bal());
            pp.setDouble(i++, o.getVaria());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            // hora is bound as a java.sql.Time from the same millisecond value, unlike the three
            // date columns.
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getNum_sem());
            pp.setDouble(i++, o.getNotpen_rec());
            pp.setDouble(i++, o.getNotrec_elec());
            pp.setDouble(i++, o.getDeu_div_baj());

            // The query text is rendered before execution, so a failing statement is logged with
            // its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 cannot be confused with a row count, which is never negative.
            return -1;
        } finally {
            // The close calls go through DBUtils, so rs, which this method never assigns, is
            // handed over as null.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 when no row matches the key or when the update fails, and otherwise the row count
     * from executeUpdate. The preceding find gives the stored state that getShortUpdate compares
     * against.
     */
    @Override
    public int edit(Informe obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery. It also returns null
        // after an SQLException, so a lookup failure also ends here with -1.
        Informe original = find(obj);
        if (original == null) {
            return -1;
        } else {
            Informe o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order follows the SET list of UPDATE. The 2 dates come first, then the
                // amounts, with the key pair left for the end.
                pp.setDate(i++, o.getFecha1() != null ? new java.sql.Date(o.getFecha1().getTime()) : null);
                pp.setDate(i++, o.getFecha2() != null ? new java.sql.Date(o.getFecha2().getTime()) : null);
                pp.setDouble(i++, o.getSal_ant());
                pp.setDouble(i++, o.getDep_exp());
                pp.setDouble(i++, o.getNot_rec());
                pp.setDouble(i++, o.getRem_rec());
                pp.setDouble(i++, o.getIng_seg());
                pp.setDouble(i++, o.getPro_fin());
                pp.setDouble(i++, o.getVta_mob());
                pp.setDouble(i++, o.getIng_cam());
                pp.setDouble(i++, o.getOtr_ing());
                pp.setDouble(i++, o.getIva_tra());
                pp.setDouble(i++, o.getSum_car());
                pp.setDouble(i++, o.getVal_ope());
                pp.setDouble(i++, o.getNot_env());
                pp.setDouble(i++, o.getNot_eno());
                pp.setDouble(i++, o.getGas_ofn());
                pp.setDouble(i++, o.getRem_env());
                pp.setDouble(i++, o.getGas_fin());
                pp.setDouble(i++, o.getCar_seg());
                pp.setDouble(i++, o.getCom_act());
                pp.setDouble(i++, o.getGas_cam());
                pp.setDouble(i++, o.getOtr_gas());
                pp.setDouble(i++, o.getComisio());
                pp.setDouble(i++, o.getIva_acr());
                pp.setDouble(i++, o.getSum_abo());
                pp.setDouble(i++, o.getSaldo());
                pp.setDouble(i++, o.getTal_cob());
                pp.setDouble(i++, o.getTal_bod());
                pp.setDouble(i++, o.getTal_rep());
                pp.setDouble(i++, o.getDeu_div());
                pp.setDouble(i++, o.getCaj_chi());
                pp.setDouble(i++, o.getTot_ban());
                pp.setDouble(i++, o.getAcr_div());
                pp.setDouble(i++, o.getAnt_pro());
                pp.setDouble(i++, o.getDoc_cob());
                pp.setDouble(i++, o.getCon_acc());
                pp.setDouble(i++, o.getTot_bal());
                pp.setDouble(i++, o.getVaria());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getNum_sem());
                pp.setDouble(i++, o.getNotpen_rec());
                pp.setDouble(i++, o.getNotrec_elec());
                pp.setDouble(i++, o.getDeu_div_baj());
                // The key pair fills the WHERE placeholders. Neither key column is ever changed by
                // this statement.
                pp.setInt(i++, o.getIdinforme());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement that lists only
                // the columns that differ from the stored row. For example, if only saldo changed,
                // lastQuery shows only saldo in the SET clause.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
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
    }

    /**
     * Deletes by the composite key only, so the remaining fields of o are ignored. Returns 0 when
     * no row matched and -1 on SQLException.
     */
    @Override
    public int remove(Informe o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinforme());
            pp.setString(i++, o.getIdoficina());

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
     * Only idinforme and idoficina of the argument are read. The result is a new Informe built
     * from the stored row, or null when there is no row or the query fails.
     */
    @Override
    public Informe find(Informe o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinforme());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // rs.next() must run before getEntityFromRS, which reads the current row without
            // moving the cursor.
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned, so the caller's object is left untouched and a separate
            // instance is returned.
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
     * Runs the SELECT that the JoinBuilder renders, adds the criteria, and maps each row to a
     * ModelMap that holds one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder gives an empty list without touching the database. A failure
        // further on returns null instead.
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The criteria are appended with " WHERE " only when values are bound. A criteria
            // string without values is concatenated as is, so it must bring its own leading space
            // or keyword.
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
                    // Values bind from index 1 in list order. The placeholders produced by
                    // getPreparedCriteria must appear in that same order.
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
                // Each row gets a new iterator over the join list, because getMapFromRS consumes
                // it while it walks the chain of DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Same criteria handling as the join variant, but rows are read with unqualified column names
     * into plain Informe objects. Returns null on SQLException.
     */
    @Override
    public List<Informe> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Informe o = null;
        List<Informe> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // With a values list of, say, [5, "A1"] and criteria "idinforme = ? AND idoficina
                // = ?", the statement becomes FIND_BY_BASE + " WHERE idinforme = ? AND idoficina =
                // ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // setObject leaves the SQL type choice to the driver, based on each value's
                    // Java class.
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
                // getEntityFromRS only returns null for a null ResultSet, so every row read here
                // is added to the list.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A null result means the query failed, while an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With null criteria, findBy runs FIND_BY_BASE unchanged and returns every row.
     */
    @Override
    public List<Informe> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column holds the count. The criteria are attached with
     * the same rules findBy uses.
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
                // Without criteria the query text runs unchanged.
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
            // The value comes from column 1 of the first row. If no row comes back, the result
            // stays 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, as distinct from a count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts against GET_COUNT, so the criteria must refer to columns of contabilidad.informe.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Resolves to getCount(null, GET_COUNT) and counts every row.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Gives the database server's clock rather than the JVM's, or null if the query fails. This
     * method leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The java.sql.Timestamp returned by getTimestamp is returned as its java.util.Date
            // supertype.
            java.util.Date o = rs.getTimestamp(1);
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
     * Reads the row under the cursor by unqualified column label. The caller must already have
     * called rs.next() and positioned the cursor on a valid row.
     */
    @Override
    public Informe getEntityFromRS(ResultSet rs) throws SQLException {
        Informe o = null;
        // A null ResultSet gives null instead of an empty Informe.
        if (rs != null) {
            o = new Informe();
            o.setIdinforme(rs.getInt("idinforme"));
            o.setIdoficina(rs.getString("idoficina"));
            // getDate yields null for an SQL NULL, so the date fields keep null.
            o.setFecha1(rs.getDate("fecha1"));
            o.setFecha2(rs.getDate("fecha2"));
            // JDBC getDouble and getInt return 0 for SQL NULL, so a NULL amount and a stored 0
            // read back the same.
            o.setSal_ant(rs.getDouble("sal_ant"));
            o.setDep_exp(rs.getDouble("dep_exp"));
            o.setNot_rec(rs.getDouble("not_rec"));
            o.setRem_rec(rs.getDouble("rem_rec"));
            o.setIng_seg(rs.getDouble("ing_seg"));
            o.setPro_fin(rs.getDouble("pro_fin"));
            o.setVta_mob(rs.getDouble("vta_mob"));
            o.setIng_cam(rs.getDouble("ing_cam"));
            o.setOtr_ing(rs.getDouble("otr_ing"));
            o.setIva_tra(rs.getDouble("iva_tra"));
            o.setSum_car(rs.getDouble("sum_car"));
            o.setVal_ope(rs.getDouble("val_ope"));
            o.setNot_env(rs.getDouble("not_env"));
            o.setNot_eno(rs.getDouble("not_eno"));
            o.setGas_ofn(rs.getDouble("gas_ofn"));
            o.setRem_env(rs.getDouble("rem_env"));
            o.setGas_fin(rs.getDouble("gas_fin"));
            o.setCar_seg(rs.getDouble("car_seg"));
            o.setCom_act(rs.getDouble("com_act"));
            o.setGas_cam(rs.getDouble("gas_cam"));
            o.setOtr_gas(rs.getDouble("otr_gas"));
            o.setComisio(rs.getDouble("comisio"));
            o.setIva_acr(rs.getDouble("iva_acr"));
            o.setSum_abo(rs.getDouble("sum_abo"));
            o.setSaldo(rs.getDouble("saldo"));
            o.setTal_cob(rs.getDouble("tal_cob"));
            o.setTal_bod(rs.getDouble("tal_bod"));
            o.setTal_rep(rs.getDouble("tal_rep"));
            o.setDeu_div(rs.getDouble("deu_div"));
            o.setCaj_chi(rs.getDouble("caj_chi"));
            o.setTot_ban(rs.getDouble("tot_ban"));
            o.setAcr_div(rs.getDouble("acr_div"));
            o.setAnt_pro(rs.getDouble("ant_pro"));
            o.setDoc_cob(rs.getDouble("doc_cob"));
            o.setCon_acc(rs.getDouble("con_acc"));
            o.setTot_bal(rs.getDouble("tot_bal"));
            o.setVaria(rs.getDouble("varia"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setNum_sem(rs.getInt("num_sem"));
            o.setNotpen_rec(rs.getDouble("notpen_rec"));
            o.setNotrec_elec(rs.getDouble("notrec_elec"));
            o.setDeu_div_baj(rs.getDouble("deu_div_baj"));
        }
        return o;
    }

    /**
     * Builds one link of a join chain. It reads this table's columns under a join alias, hands the
     * rest of the iterator to the next join's DAO, and then adds its own model to the ModelMap
     * that comes back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Informe o = null;
        // Null rs or null join gives null, which findBy(cb, jb) skips.
        if (rs != null&&join!=null) {
            String alias = null;
            // When called directly, actual is null and the first join in the iterator names this
            // table's alias. When reached through the chain, the previous DAO has already taken
            // that Join from the iterator and passes it in.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Informe();
            // Columns are read as alias.column labels, so the query from the JoinBuilder must
            // expose them under those labels.
            o.setIdinforme(rs.getInt(alias + ".idinforme"));
            // index is counted up once per column read, but reads go by label. The only use of the
            // final value is passing it to the next DAO in the chain.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFecha1(rs.getDate(alias + ".fecha1"));
            index++;
            o.setFecha2(rs.getDate(alias + ".fecha2"));
            index++;
            o.setSal_ant(rs.getDouble(alias + ".sal_ant"));
            index++;
            o.setDep_exp(rs.getDouble(alias + ".dep_exp"));
            index++;
            o.setNot_rec(rs.getDouble(alias + ".not_rec"));
            index++;
            o.setRem_rec(rs.getDouble(alias + ".rem_rec"));
            index++;
            o.setIng_seg(rs.getDouble(alias + ".ing_seg"));
            index++;
            o.setPro_fin(rs.getDouble(alias + ".pro_fin"));
            index++;
            o.setVta_mob(rs.getDouble(alias + ".vta_mob"));
            index++;
            o.setIng_cam(rs.getDouble(alias + ".ing_cam"));
            index++;
            o.setOtr_ing(rs.getDouble(alias + ".otr_ing"));
            index++;
            o.setIva_tra(rs.getDouble(alias + ".iva_tra"));
            index++;
            o.setSum_car(rs.getDouble(alias + ".sum_car"));
            index++;
            o.setVal_ope(rs.getDouble(alias + ".val_ope"));
            index++;
            o.setNot_env(rs.getDouble(alias + ".not_env"));
            index++;
            o.setNot_eno(rs.getDouble(alias + ".not_eno"));
            index++;
            o.setGas_ofn(rs.getDouble(alias + ".gas_ofn"));
            index++;
            o.setRem_env(rs.getDouble(alias + ".rem_env"));
            index++;
            o.setGas_fin(rs.getDouble(alias + ".gas_fin"));
            index++;
            o.setCar_seg(rs.getDouble(alias + ".car_seg"));
            index++;
            o.setCom_act(rs.getDouble(alias + ".com_act"));
            index++;
            o.setGas_cam(rs.getDouble(alias + ".gas_cam"));
            index++;
            o.setOtr_gas(rs.getDouble(alias + ".otr_gas"));
            index++;
            o.setComisio(rs.getDouble(alias + ".comisio"));
            index++;
            o.setIva_acr(rs.getDouble(alias + ".iva_acr"));
            index++;
            o.setSum_abo(rs.getDouble(alias + ".sum_abo"));
            index++;
            o.setSaldo(rs.getDouble(alias + ".saldo"));
            index++;
            o.setTal_cob(rs.getDouble(alias + ".tal_cob"));
            index++;
            o.setTal_bod(rs.getDouble(alias + ".tal_bod"));
            index++;
            o.setTal_rep(rs.getDouble(alias + ".tal_rep"));
            index++;
            o.setDeu_div(rs.getDouble(alias + ".deu_div"));
            index++;
            o.setCaj_chi(rs.getDouble(alias + ".caj_chi"));
            index++;
            o.setTot_ban(rs.getDouble(alias + ".tot_ban"));
            index++;
            o.setAcr_div(rs.getDouble(alias + ".acr_div"));
            index++;
            o.setAnt_pro(rs.getDouble(alias + ".ant_pro"));
            index++;
            o.setDoc_cob(rs.getDouble(alias + ".doc_cob"));
            index++;
            o.setCon_acc(rs.getDouble(alias + ".con_acc"));
            index++;
            o.setTot_bal(rs.getDouble(alias + ".tot_bal"));
            index++;
            o.setVaria(rs.getDouble(alias + ".varia"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setNum_sem(rs.getInt(alias + ".num_sem"));
            index++;
            o.setNotpen_rec(rs.getDouble(alias + ".notpen_rec"));
            index++;
            o.setNotrec_elec(rs.getDouble(alias + ".notrec_elec"));
            index++;
            o.setDeu_div_baj(rs.getDouble(alias + ".deu_div_baj"));
            index++;
            // Another pending join means the next DAO fills the map first. For joins A, B, C, C's
            // DAO creates the map and adds its model, then B adds its model, then A.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the shared Guice injector, so each joined DAO
                // gets its own dependencies injected.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last link in the chain creates the map, so every model of one row ends
                // up in a single ModelMap.
                mc = new ModelMap(new HashMap());
            }
            // Models are keyed by alias, so two joins with the same alias would overwrite each
            // other.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a loggable UPDATE that sets only the columns where after differs from before, keyed
     * by after's idinforme and idoficina. It returns an empty string when no column differs.
     */
    private String getShortUpdate(Informe before, Informe after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.informe SET ";
        // The key values normally match, because edit looked up before by the same key. These two
        // branches only add columns when the values differ.
        if (before.getIdinforme() != after.getIdinforme()) {
            temp += "idinforme = ?, ";
            lista.add(after.getIdinforme());
        }
        // equals is called on the stored idoficina, so this comparison expects that value to be
        // non-null.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch catches a stored date that differs. The second catches a null on
        // exactly one side. With before null and after set, the first test fails, but before !=
        // after holds and before is null, so fecha1 is added. With both null, before != after is
        // false, so nothing is added.
        if (before.getFecha1() != null && !before.getFecha1().equals(after.getFecha1())) {
            temp += "fecha1 = ?, ";
            lista.add(after.getFecha1());
        } else if (before.getFecha1() != after.getFecha1() && (before.getFecha1() == null || after.getFecha1() == null)) {
            temp += "fecha1 = ?, ";
            lista.add(after.getFecha1());
        }
        if (before.getFecha2() != null && !before.getFecha2().equals(after.getFecha2())) {
            temp += "fecha2 = ?, ";
            lista.add(after.getFecha2());
        } else if (before.getFecha2() != after.getFecha2() && (before.getFecha2() == null || after.getFecha2() == null)) {
            temp += "fecha2 = ?, ";
            lista.add(after.getFecha2());
        }
        // Amounts are compared exactly as doubles. A stored 0.3 against a computed 0.1 + 0.2
        // counts as changed.
        if (before.getSal_ant() != after.getSal_ant()) {
            temp += "sal_ant = ?, ";
            lista.add(after.getSal_ant());
        }
        if (before.getDep_exp() != after.getDep_exp()) {
            temp += "dep_exp = ?, ";
            lista.add(after.getDep_exp());
        }
        if (before.getNot_rec() != after.getNot_rec()) {
            temp += "not_rec = ?, ";
            lista.add(after.getNot_rec());
        }
        if (before.getRem_rec() != after.getRem_rec()) {
            temp += "rem_rec = ?, ";
            lista.add(after.getRem_rec());
        }
        if (before.getIng_seg() != after.getIng_seg()) {
            temp += "ing_seg = ?, ";
            lista.add(after.getIng_seg());
        }
        if (before.getPro_fin() != after.getPro_fin()) {
            temp += "pro_fin = ?, ";
            lista.add(after.getPro_fin());
        }
        if (before.getVta_mob() != after.getVta_mob()) {
            temp += "vta_mob = ?, ";
            lista.add(after.getVta_mob());
        }
        if (before.getIng_cam() != after.getIng_cam()) {
            temp += "ing_cam = ?, ";
            lista.add(after.getIng_cam());
        }
        if (before.getOtr_ing() != after.getOtr_ing()) {
            temp += "otr_ing = ?, ";
            lista.add(after.getOtr_ing());
        }
        if (before.getIva_tra() != after.getIva_tra()) {
            temp += "iva_tra = ?, ";
            lista.add(after.getIva_tra());
        }
        if (before.getSum_car() != after.getSum_car()) {
            temp += "sum_car = ?, ";
            lista.add(after.getSum_car());
        }
        if (before.getVal_ope() != after.getVal_ope()) {
            temp += "val_ope = ?, ";
            lista.add(after.getVal_ope());
        }
        if (before.getNot_env() != after.getNot_env()) {
            temp += "not_env = ?, ";
            lista.add(after.getNot_env());
        }
        if (before.getNot_eno() != after.getNot_eno()) {
            temp += "not_eno = ?, ";
            lista.add(after.getNot_eno());
        }
        if (before.getGas_ofn() != after.getGas_ofn()) {
            temp += "gas_ofn = ?, ";
            lista.add(after.getGas_ofn());
        }
        if (before.getRem_env() != after.getRem_env()) {
            temp += "rem_env = ?, ";
            lista.add(after.getRem_env());
        }
        if (before.getGas_fin() != after.getGas_fin()) {
            temp += "gas_fin = ?, ";
            lista.add(after.getGas_fin());
        }
        if (before.getCar_seg() != after.getCar_seg()) {
            temp += "car_seg = ?, ";
            lista.add(after.getCar_seg());
        }
        if (before.getCom_act() != after.getCom_act()) {
            temp += "com_act = ?, ";
            lista.add(after.getCom_act());
        }
        if (before.getGas_cam() != after.getGas_cam()) {
            temp += "gas_cam = ?, ";
            lista.add(after.getGas_cam());
        }
        if (before.getOtr_gas() != after.getOtr_gas()) {
            temp += "otr_gas = ?, ";
            lista.add(after.getOtr_gas());
        }
        if (before.getComisio() != after.getComisio()) {
            temp += "comisio = ?, ";
            lista.add(after.getComisio());
        }
        if (before.getIva_acr() != after.getIva_acr()) {
            temp += "iva_acr = ?, ";
            lista.add(after.getIva_acr());
        }
        if (before.getSum_abo() != after.getSum_abo()) {
            temp += "sum_abo = ?, ";
            lista.add(after.getSum_abo());
        }
        if (before.getSaldo() != after.getSaldo()) {
            temp += "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        if (before.getTal_cob() != after.getTal_cob()) {
            temp += "tal_cob = ?, ";
            lista.add(after.getTal_cob());
        }
        if (before.getTal_bod() != after.getTal_bod()) {
            temp += "tal_bod = ?, ";
            lista.add(after.getTal_bod());
        }
        if (before.getTal_rep() != after.getTal_rep()) {
            temp += "tal_rep = ?, ";
            lista.add(after.getTal_rep());
        }
        if (before.getDeu_div() != after.getDeu_div()) {
            temp += "deu_div = ?, ";
            lista.add(after.getDeu_div());
        }
        if (before.getCaj_chi() != after.getCaj_chi()) {
            temp += "caj_chi = ?, ";
            lista.add(after.getCaj_chi());
        }
        if (before.getTot_ban() != after.getTot_ban()) {
            temp += "tot_ban = ?, ";
            lista.add(after.getTot_ban());
        }
        if (before.getAcr_div() != after.getAcr_div()) {
            temp += "acr_div = ?, ";
            lista.add(after.getAcr_div());
        }
        if (before.getAnt_pro() != after.getAnt_pro()) {
            temp += "ant_pro = ?, ";
            lista.add(after.getAnt_pro());
        }
        if (before.getDoc_cob() != after.getDoc_cob()) {
            temp += "doc_cob = ?, ";
            lista.add(after.getDoc_cob());
        }
        if (before.getCon_acc() != after.getCon_acc()) {
            temp += "con_acc = ?, ";
            lista.add(after.getCon_acc());
        }
        if (before.getTot_bal() != after.getTot_bal()) {
            temp += "tot_bal = ?, ";
            lista.add(after.getTot_bal());
        }
        if (before.getVaria() != after.getVaria()) {
            temp += "varia = ?, ";
            lista.add(after.getVaria());
        }
        // Date.equals compares exact millisecond values, so a date that carries a time of day
        // differs from the same day at midnight.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // hora uses the same two-branch null handling as the dates.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getNum_sem() != after.getNum_sem()) {
            temp += "num_sem = ?, ";
            lista.add(after.getNum_sem());
        }
        if (before.getNotpen_rec() != after.getNotpen_rec()) {
            temp += "notpen_rec = ?, ";
            lista.add(after.getNotpen_rec());
        }
        if (before.getNotrec_elec() != after.getNotrec_elec()) {
            temp += "notrec_elec = ?, ";
            lista.add(after.getNotrec_elec());
        }
        if (before.getDeu_div_baj() != after.getDeu_div_baj()) {
            temp += "deu_div_baj = ?, ";
            lista.add(after.getDeu_div_baj());
        }
        // An unchanged prefix means no column differed. The empty string that edit then stores in
        // lastQuery signals that nothing changed.
        if (temp.equals("UPDATE contabilidad.informe SET ")) {
            return "";
        } else {
            // Drops the trailing ", " left by the last column added. For example, "SET saldo = ?,
            // " becomes "SET saldo = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinforme = ? AND idoficina = ?";
            // The key values are appended after the changed values, matching the placeholder order
            // of the WHERE clause.
            lista.add(after.getIdinforme());
            lista.add(after.getIdoficina());
            // DBUtils renders the statement with the collected values filled in. Only the text is
            // returned and nothing is executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }
}
