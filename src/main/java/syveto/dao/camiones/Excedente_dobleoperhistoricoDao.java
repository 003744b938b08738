/*
 * Maps rows of camiones.excedente_dobleoperhistorico to Excedente_dobleoperhistorico objects and
 * back through plain JDBC, implementing the generic DAO contract. Each public method that reaches
 * the database opens its own connection from persistencia for the configured server. It binds
 * values positionally, then closes the result set, statement and connection in a finally block.
 * Rows are identified by the composite key idexcedente_dobleoperhistorico, idoficina and
 * idoperador. Most methods save the SQL they ran, with values inlined, in lastQuery for callers to
 * read back; edit replaces it with a change-only statement. SQL errors are logged and turned into
 * -1 or null instead of being thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Excedente_dobleoperhistorico;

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

public class Excedente_dobleoperhistoricoDao implements GenericDao<Excedente_dobleoperhistorico>
{
    /**
     * Source of JDBC connections; each method asks it for a fresh connection and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed to every connect call.
     */
    protected String server;
    /**
     * Statement text of the most recent operation, with parameter values inlined; it is instance
     * state overwritten by each call, so it only reflects the latest method run on this object.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice, which supplies the persistence layer and the named server value.
     */
    @Inject
    public Excedente_dobleoperhistoricoDao( Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text saved by the last DAO method; after a successful edit this is the
     * change-only form from getShortUpdate.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Default count query; getCount appends criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.excedente_dobleoperhistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.excedente_dobleoperhistorico";
    /**
     * Key predicate order is id, oficina, operador, and find and remove bind their parameters in
     * exactly that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.excedente_dobleoperhistorico WHERE idexcedente_dobleoperhistorico = ? AND idoficina = ? AND idoperador = ? ";
    /**
     * The first column gets null so the database fills the key; the ten placeholders follow the
     * table's remaining columns in order, matching the bind sequence in create.
     */
    private static final String INSERT = "INSERT INTO camiones.excedente_dobleoperhistorico VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.excedente_dobleoperhistorico WHERE idexcedente_dobleoperhistorico = ? AND idoficina = ? AND idoperador = ? ";
    /**
     * Key columns appear only in the WHERE clause, so edit cannot change a row's key; the eight
     * SET values are bound first.
     */
    private static final String UPDATE = "UPDATE camiones.excedente_dobleoperhistorico SET idunidad = ?, idtipounidad = ?, idpersonal = ?, fechamod = ?, horamod = ?, consulta = ?, idviaje = ?, idoficinaviaje = ? WHERE idexcedente_dobleoperhistorico = ? AND idoficina = ? AND idoperador = ?";


    //region INTERFAZ DAO
    @Override
    public long create(Excedente_dobleoperhistorico o)
    {
        // Inserts o and returns the generated key; if the driver returns no key row the result
        // stays the executeUpdate row count, such as 1, and it is -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try
        {

            //Si la llave es de autoincremento solo se agrega RETURN_GENERATED_KEYS
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i tracks the placeholder position, so the order of the set calls below must match
            // the INSERT column order.
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdpersonal());
            // java.util values are converted to java.sql Date and Time; a null getter value is
            // passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getConsulta());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            // Captured before execution so the log in the catch block shows the failing statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected-row count and is replaced only when a generated key comes
            // back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()){key = rs.getLong(1);}

            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }


    @Override
    public int edit(Excedente_dobleoperhistorico obj)
    {
        lastQuery = "";
        // Loads the stored row with the same key first; if none exists no UPDATE runs and -1 is
        // returned, otherwise the stored copy is later diffed against obj.
        Excedente_dobleoperhistorico original = find(obj);
        if(original != null) {
            Excedente_dobleoperhistorico o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                    // Bind order is the eight SET values, then the three key columns for the WHERE
                    // clause.
                    int i = 1;
                    pp.setInt(i++,o.getIdunidad());
                    pp.setInt(i++,o.getIdtipounidad());
                    pp.setInt(i++,o.getIdpersonal());
                    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                    pp.setString(i++,o.getConsulta());
                    pp.setLong(i++,o.getIdviaje());
                    pp.setString(i++,o.getIdoficinaviaje());
                    pp.setInt(i++,o.getIdexcedente_dobleoperhistorico());
                    pp.setString(i++,o.getIdoficina());
                    pp.setInt(i++,o.getIdoperador());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return negative counts, so after any successful run, even
                // one matching zero rows, the full statement is replaced by the change-only one,
                // which is empty when nothing differs.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null or the update threw SQLException.
        return -1;
    }


    @Override
    public int remove(Excedente_dobleoperhistorico o)
    {
        // Deletes by the composite key alone, ignoring o's other fields; returns rows deleted, 0
        // when none matched, and -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try
        {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++,o.getIdexcedente_dobleoperhistorico());
                pp.setString(i++,o.getIdoficina());
                pp.setInt(i++,o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Excedente_dobleoperhistorico find(Excedente_dobleoperhistorico o)
    {
        // Looks up by composite key only and returns a new object built from the row rather than
        // the argument; null when no row matches or on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try
        {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdexcedente_dobleoperhistorico());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()){
                o = getEntityFromRS(rs);
            }
            else{
                return null;
            }
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // Without a JoinBuilder there is no select text to run, so an empty list is returned
        // before any connection is opened.
        if(jb == null){return new ArrayList<>();}

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try
        {

            if(cb == null){
                ps =  conn.prepareStatement(jb.toString());
            }
            else{
                // WHERE is inserted only when the criteria carry at least one bound value;
                // otherwise the prepared criteria text is appended as it stands with no keyword
                // added.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps =  conn.prepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps =  conn.prepareStatement(jb.toString()  + cb.getPreparedCriteria());
                }

            }
            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null)
                {
                    // Values bind by position from 1 in list order, matching the placeholders
                    // produced by getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }


            rs = ps.executeQuery();

            while (rs.next())
            {
                // Each row starts the join chain at column 1 with a fresh iterator over the joins,
                // so every row yields one ModelMap holding one model per alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null)
                {
                    list.add(mm);
                }
            }
        }
        catch(Exception ex){
            // Catching Exception rather than SQLException means reflection errors and the
            // missing-dao RuntimeException from getMapFromRS also end as a null result instead of
            // propagating.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }


    @Override
    public List<Excedente_dobleoperhistorico> findBy(CriteriaBuilder cb)
    {
        // Same criteria handling as the join variant but over FIND_BY_BASE, mapping rows by
        // unqualified column names; returns an empty list when nothing matches and null on
        // SQLException.
        lastQuery = "";
        Excedente_dobleoperhistorico o = null;
        List<Excedente_dobleoperhistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {

            if(cb == null){
                ps =  conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps =  conn.prepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps =  conn.prepareStatement(FIND_BY_BASE  + cb.getPreparedCriteria());
                }

            }
            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }


            rs = ps.executeQuery();

            while (rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }


    @Override
    public List<Excedente_dobleoperhistorico> findAll()
    {
        // Null criteria make findBy run FIND_BY_BASE unfiltered, returning every row.
        return findBy(null);
    }


    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        // query must put the count in its first column; criteria are appended with the same WHERE
        // rule as findBy. Returns 0 when no row comes back and -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn =  persistencia.connect(server);
        try
        {

            if(cb == null){
                ps =  conn.prepareStatement(query);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps =  conn.prepareStatement(query  + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps =  conn.prepareStatement(query  + cb.getPreparedCriteria());
                }

            }
            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }


    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts with the default table query plus any criteria.
        return getCount(cb, GET_COUNT);
    }


    @Override
    public int getCount()
    {
        // Null criteria count every row in the table.
        return getCount(null);
    }


    @Override
    public java.util.Date getCurrentDate()
    {
        // Reads CURRENT_TIMESTAMP from the database, so the result follows the database server's
        // clock rather than the JVM's; lastQuery is left untouched and the literal query is logged
        // on error.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try
        {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            // An empty result returns null; otherwise the cursor stays on the single row read
            // below.
            if (rs.next()){}
            else{
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by unqualified column names, so the caller must already have advanced
     * rs; a null rs gives null, and a missing column throws SQLException to the caller.
     */
    @Override
    public Excedente_dobleoperhistorico getEntityFromRS(ResultSet rs) throws SQLException
    {
        Excedente_dobleoperhistorico o = null;

        if(rs != null)
        {
            o = new Excedente_dobleoperhistorico();
            o.setIdexcedente_dobleoperhistorico(rs.getInt("idexcedente_dobleoperhistorico"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoperador(rs.getInt("idoperador"));
            // getInt and getLong return 0 for SQL NULL, so a null numeric column reads the same as
            // 0.
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setConsulta(rs.getString("consulta"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            return o;
        }
        else{
            return null;
        }
    }


    /**
     * Builds one link of a join chain: this DAO reads its columns under its alias, then passes the
     * shared iterator to the DAO of the next join, which repeats the step recursively. The
     * innermost call creates the ModelMap and each caller adds its model while unwinding.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Excedente_dobleoperhistorico o = null;

        if(rs != null && join != null)
        {
            // On the first link no Join is passed in, so the alias comes from the iterator's next
            // entry; later links receive their Join as actual.
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }
            else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Excedente_dobleoperhistorico();
            o.setIdexcedente_dobleoperhistorico(rs.getInt(alias +     ".idexcedente_dobleoperhistorico"));
            // Columns are read by alias-qualified name; index only counts the eleven columns
            // consumed, so a chain starting at 1 hands 12 to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdoperador(rs.getInt(alias +     ".idoperador"));
            index++;
            o.setIdunidad(rs.getInt(alias +     ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias +     ".idtipounidad"));
            index++;
            o.setIdpersonal(rs.getInt(alias +     ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias +     ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias +     ".horamod"));
            index++;
            o.setConsulta(rs.getString(alias +      ".consulta"));
            index++;
            o.setIdviaje(rs.getLong(alias +     ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;


                // Each link consumes one Join from the shared iterator, so joins must be listed in
                // the order the chain walks them.
                if(join.hasNext())
                {
                    Join j = join.next();
                    // The next link's DAO class comes from the Join and is resolved through the
                    // injector; without it the chain cannot continue.
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else
                {
                    // Last link of the chain: start the map that the earlier links fill.
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                // Added after the recursive call returns, so deeper links' models are already in
                // the map.
                mc.addModel(alias, o);

        }
        return mc;
    }

    //endregion

    //region REGION PRIVADA
    private String getShortUpdate(Excedente_dobleoperhistorico before, Excedente_dobleoperhistorico after) throws SQLException {
        // Builds a change-only UPDATE for lastQuery by comparing before and after column by
        // column; the text is never executed. If only idunidad changes from 5 to 7, the result is
        // SET idunidad = ? with 7 and the three key values inlined.
        ArrayList<Object> lista = new ArrayList<>();
        String temp= "UPDATE camiones.excedente_dobleoperhistorico SET ";

            if(before.getIdexcedente_dobleoperhistorico() != after.getIdexcedente_dobleoperhistorico())
            {
                temp += "idexcedente_dobleoperhistorico = ?, ";
                lista.add(after.getIdexcedente_dobleoperhistorico());
            }
        // String columns compare with equals called on before, so before must hold non-null
        // idoficina, consulta and idoficinaviaje.
        if(!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
            if(before.getIdoperador() != after.getIdoperador())
            {
                temp += "idoperador = ?, ";
                lista.add(after.getIdoperador());
            }
            if(before.getIdunidad() != after.getIdunidad())
            {
                temp += "idunidad = ?, ";
                lista.add(after.getIdunidad());
            }
            if(before.getIdtipounidad() != after.getIdtipounidad())
            {
                temp += "idtipounidad = ?, ";
                lista.add(after.getIdtipounidad());
            }
            if(before.getIdpersonal() != after.getIdpersonal())
            {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
        // For nullable dates, the first test catches a non-null before that differs, including
        // after being null; the second catches before null with after set; both null counts as no
        // change.
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else  if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else  if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(!before.getConsulta().equals(after.getConsulta()))
        {
            temp += "consulta = ?, ";
            lista.add(after.getConsulta());
        }
            if(before.getIdviaje() != after.getIdviaje())
            {
                temp += "idviaje = ?, ";
                lista.add(after.getIdviaje());
            }
        if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje()))
        {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        // Every change appended "col = ?, ", so the trailing comma and space are cut by two
        // characters before the key WHERE clause is added.
        if(!temp.equals("UPDATE camiones.excedente_dobleoperhistorico SET "))
        {
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idexcedente_dobleoperhistorico = ? AND idoficina = ? AND idoperador = ?";
            // Key values come from after and follow the SET values, in the same order as the WHERE
            // placeholders.
            lista.add(after.getIdexcedente_dobleoperhistorico());
            lista.add(after.getIdoficina());
            lista.add(after.getIdoperador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No column differs, so the empty string is returned and edit stores it as lastQuery.
        return "";
    }
    //endregion

}
