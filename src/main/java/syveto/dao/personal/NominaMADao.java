/*
 * Reads and writes payroll rows in a family of tables named personal.nomina plus a suffix, mapping
 * each row to and from a NominaMA. Callers must first call setTabla, because every entity
 * operation except the join query refuses to run while the suffix is null. Each operation opens
 * its own connection through persistencia, substitutes the suffix into a SQL template, binds
 * parameters in column order, and closes the result set, statement and connection in a finally
 * block. The text of the statement just run, with its parameters filled in, is kept in lastQuery
 * for logging and for callers to read afterwards. Join queries go through getMapFromRS, which
 * chains across the DAOs named in a JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.NominaMA;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class NominaMADao implements GenericDao<NominaMA>{

    /**
     * Source of connections, asked for one by the server name on each call; nothing here keeps a
     * connection open between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Cleared at the start of each operation and then filled with the statement text and its
     * values, so after a failure it holds whatever was built before the error.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to personal.nomina in every template; it stays null until setTabla is
     * called.
     */
    protected String tabla;

    // "#&tabla&#" is replaced by the table suffix set through setTabla()
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.nomina#&tabla&#";

    private static final String FIND_BY_BASE = "SELECT * FROM personal.nomina#&tabla&#";

    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idprenomina = ? ";

    /**
     * The first column gets null so the database assigns the key; the eight placeholders follow
     * the order in which create binds numero through idpoliza.
     */
    private static final String INSERT =
        "INSERT INTO personal.nomina#&tabla&#" +
            " VALUES ("+
                "null,"+
                "?,"+
                "?,"+
                "?,"+
                "?,"+
                "?,"+
                "?,"+
                "?,"+
                "?"+
            ")";


    private static final String DELETE =
        "DELETE FROM personal.nomina#&tabla&# WHERE idprenomina = ? ";

    /**
     * The nine placeholders are bound in this exact order by edit, with the row id last for the
     * WHERE clause.
     */
    private static final String UPDATE =
        "UPDATE personal.nomina#&tabla&# SET"+
            " numero = ?,"+
            " tiponomina = ?,"+
            " idoficina = ?,"+
            " fechapago = ?,"+
            " idpersonal = ?,"+
            " fechainicio = ?,"+
            " horainicio = ?,"+
            " idpoliza = ? WHERE idprenomina = ?";

    @Inject
    public NominaMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty value becomes the literal text "NULL", so the table addressed is
     * personal.nominaNULL rather than the tabla null check later throwing.
     */
    public void setTabla(String tabla) {
        if(tabla != null && !tabla.equals(""))
        {
            this.tabla = tabla;
        }
        else
        {
            this.tabla = "NULL";
        }
    }

    @Override
    public long create(NominaMA o) {
        // Only the null suffix left before setTabla is caught here; any other text is used as part
        // of the table name without checking.
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can read the id the
            // database assigned.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla)
                    ,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getNumero());
            pp.setInt(i++,o.getTiponomina());
            pp.setString(i++,o.getIdoficina());
            // Nullable dates are turned into java.sql.Date through their millisecond value, and
            // null is passed through so the column is written as null.
            pp.setDate(i++,o.getFechapago()!=null?new java.sql.Date(o.getFechapago().getTime()):null);
            pp.setInt(i++,o.getIdpersonal());
            pp.setDate(i++,o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().getTime()):null);
            pp.setTime(i++,o.getHorainicio()!=null?new Time(o.getHorainicio().getTime()):null);
            pp.setInt(i++,o.getIdpoliza());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns one; for example, one row inserted with id 57 returns 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            // -1 marks a failed insert; the exception is only logged, not rethrown.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(NominaMA obj) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        // The stored row is fetched first so it can be compared with obj after the update; if no
        // row has obj's idprenomina, nothing is written and -1 is returned.
        NominaMA original = find(obj);
        if(original!=null)
        {
            NominaMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getNumero());
                pp.setInt(i++,o.getTiponomina());
                pp.setString(i++,o.getIdoficina());
                pp.setDate(i++,o.getFechapago()!=null?new java.sql.Date(o.getFechapago().getTime()):null);
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().getTime()):null);
                pp.setTime(i++,o.getHorainicio()!=null?new Time(o.getHorainicio().getTime()):null);
                pp.setInt(i++,o.getIdpoliza());
                // The id is bound last because it fills the WHERE placeholder after the eight SET
                // columns.
                pp.setInt(i++,o.getIdprenomina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a completed update
                // lastQuery is replaced by a statement that lists only the changed columns, or by
                // an empty string when none changed.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(NominaMA o) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // Only idprenomina of the given object is used; the return value is the number of rows
            // deleted, 0 when the id does not exist.
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdprenomina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    @Override
    public NominaMA find(NominaMA o) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdprenomina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
            rs = ps.executeQuery();
            // No row for the id gives null, the same value returned when the query fails, so
            // callers cannot tell the two apart from the result.
            if(!rs.next())
            {
                return null;
            }
            // The parameter is reused to hold the freshly built entity; the caller's object is not
            // modified.
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing builder yields an empty list without touching the database, while a failure
        // later yields null.
        if (jb== null) return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // " WHERE " is added only when the criteria carry values; otherwise the criteria text
            // is appended as it is, so it must bring its own keywords if any.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList()!=null)
                {
                    // Values are bound by position starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();

            while(rs.next())
            {
                // A new iterator is taken for each row so the chain of DAOs starts again from the
                // first join, with the column index starting at 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<NominaMA> findBy(CriteriaBuilder cb) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        NominaMA o = null;
        List<NominaMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // With cb null every row of the table is returned, which is how findAll works.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) +" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            rs = ps.executeQuery();
            
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<NominaMA> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());                
                }
                else
                    lastQuery = query.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria();
            else
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            rs = ps.executeQuery();
            
            // The count is read from the first column of the first row; with no row the result
            // stays 0, and -1 is returned only on a SQL error.
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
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
        
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
            {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public NominaMA getEntityFromRS(ResultSet rs)  throws SQLException {
        NominaMA o = null;
        if(rs!=null)
        {
            o = new NominaMA();
            o.setIdprenomina(rs.getInt("idprenomina"));
            o.setNumero(rs.getInt("numero"));
            o.setTiponomina(rs.getInt("tiponomina"));
            o.setIdoficina(rs.getString("idoficina"));
            // getDate and getTime return null for SQL NULL, while getInt returns 0, so an absent
            // integer column cannot be told apart from a stored 0.
            o.setFechapago(rs.getDate("fechapago"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        NominaMA o = null;
        if(rs != null && join!=null)
        {
            String alias = null;
            // actual is set when a previous DAO in the chain already took this join from the
            // iterator; when called first it is null and the first join is taken here.
            if(actual!=null)
                alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new NominaMA();
                // index moves forward by nine, one per column read, and is passed on so the next
                // DAO receives the position after this entity's columns; the reads themselves use
                // labels, not index.
                o.setIdprenomina(rs.getInt(alias +".idprenomina"));index++;
                o.setNumero(rs.getInt(alias +".numero"));index++;
                o.setTiponomina(rs.getInt(alias +".tiponomina"));index++;
                o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
                o.setFechapago(rs.getDate(alias + ".fechapago"));index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
                o.setFechainicio(rs.getDate(alias +".fechainicio"));index++;
                o.setHorainicio(rs.getTime(alias + ".horainicio"));index++;
                o.setIdpoliza(rs.getInt(alias +".idpoliza"));index++;
            if(join.hasNext())
            {
                Join j = join.next();
                // The next DAO class comes from the join and is built through the injector, so a
                // join without a DAO class stops the whole query with a RuntimeException.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The recursion consumes the iterator until no joins remain; the last DAO creates
                // the map and each level adds its model while returning, so with three joins the
                // map ends with three aliases.
                mc = dao.getMapFromRS(rs, index, join,j);
            }else
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under its alias, so two joins with the same alias would leave
            // only the one added last, which is the model from the earlier join.
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE naming just the columns whose values differ between the stored row
     * and the edited object; it is never executed.
     */
    private String getShortUpdate(NominaMA before, NominaMA after) throws SQLException 
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.nomina" + tabla + " SET ";
        // Each changed column adds "name = ?, " to the text and its new value to lista, keeping
        // both in the same order.
        if(before.getIdprenomina() != after.getIdprenomina())
        {
            temp += "idprenomina = ?, ";
            lista.add(after.getIdprenomina());
        }
        if(before.getNumero() != after.getNumero())
        {
            temp += "numero = ?, ";
            lista.add(after.getNumero());
        }
        if(before.getTiponomina() != after.getTiponomina())
        {
            temp += "tiponomina = ?, ";
            lista.add(after.getTiponomina());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The date and time columns need two checks: the first covers a non-null old value that
        // differs, including a new null, and the second covers an old null replaced by a value.
        if(before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago()))
        {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        }
        else if (before.getFechapago() != after.getFechapago() &&
                (before.getFechapago() == null || after.getFechapago() == null))
        {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio()))
        {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        else if (before.getFechainicio() != after.getFechainicio() &&
                (before.getFechainicio() == null || after.getFechainicio() == null))
        {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if(before.getHorainicio() != null && !before.getHorainicio().equals(after.getHorainicio()))
        {
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        else if (before.getHorainicio() != after.getHorainicio() &&
                (before.getHorainicio() == null || after.getHorainicio() == null))
        {
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        if(before.getIdpoliza() != after.getIdpoliza())
        {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        // If the text still equals the bare prefix, nothing changed and an empty string is
        // returned.
        if(!temp.equals("UPDATE personal.nomina" + tabla + " SET "))
        {
            // Drops the trailing ", " left by the last column; for example, with only numero
            // changed from 5 to 6, the text becomes SET numero = ? WHERE idprenomina = ? with
            // values 6 and the row id.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprenomina = ?";
            lista.add(after.getIdprenomina());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

}
