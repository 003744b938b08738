/*
 * Reads and writes rows of the bancos.clientesmodulos table over JDBC. Every method that runs SQL
 * opens its own connection from persistencia for the injected server name and closes the
 * statement, result set and connection in its finally block. Most of these methods first clear
 * lastQuery, then store the SQL with its bound values written in, so getLastQuery shows the most
 * recent statement after the call. Errors are logged and returned as -1 or null instead of being
 * thrown. getEntityFromRS and getMapFromRS turn result rows into entities, and getMapFromRS also
 * chains to other DAOs to build joined results.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Clientesmodulos;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class ClientesmodulosDao implements GenericDao<Clientesmodulos>{ 

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its values filled in. Every SQL method except getCurrentDate
     * resets it to "". edit replaces it with the shorter text from getShortUpdate. It is a plain
     * instance field, so if threads share one instance, each call overwrites the value left by
     * another.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.clientesmodulos";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.clientesmodulos";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.clientesmodulos WHERE idmodulo = ? ";
    /**
     * Values are bound by position, so the table's column order must be idmodulo, descripcion,
     * idbanco, cliente, idpersonal, fechamod, horamod, the order that create binds them in.
     */
    private static final String INSERT = "INSERT INTO bancos.clientesmodulos VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.clientesmodulos WHERE idmodulo = ? ";
    /**
     * idmodulo is the key and comes last, so edit binds it as the seventh parameter, after the six
     * SET values.
     */
    private static final String UPDATE = "UPDATE bancos.clientesmodulos SET descripcion = ?, idbanco = ?, cliente = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmodulo = ?";

    /**
     * The server name comes from the "Server13" binding, and every SQL method passes it to
     * persistencia.connect.
     */
    @Inject
    public ClientesmodulosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Clientesmodulos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdmodulo());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCliente());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date values are turned into java.sql.Date and Time through their
            // millisecond value. A null field stays null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // lastQuery is set before the statement runs, so the log in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Clientesmodulos obj) {
        lastQuery = "";
        Clientesmodulos original = find(obj);

        if(original != null) {
            Clientesmodulos o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getCliente());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdmodulo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so this runs after every
                // successful execution, even when no rows match. Example: idmodulo 5 and
                // descripcion changed from "A" to "B" gives the rendered "UPDATE
                // bancos.clientesmodulos SET descripcion = ? WHERE idmodulo = ?" with values B and
                // 5. If no field changed, lastQuery becomes "".
                if(key>=0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Clientesmodulos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdmodulo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Clientesmodulos find(Clientesmodulos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdmodulo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //PREPARED STATEMENTS
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while(rs.next()) {
                // A new iterator over the join list is made for each row, so the chain always
                // starts again at the first join with index 1.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }

            return list;
        }catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Clientesmodulos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clientesmodulos o = null;
        List<Clientesmodulos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //PREPARED STATEMENTS
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }

            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Clientesmodulos> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //PREPARED STATEMENTS
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if(rs.next()){
                rows = rs.getInt(1);
            }

            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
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
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Clientesmodulos getEntityFromRS(ResultSet rs) throws SQLException{
        Clientesmodulos o = null;
        if(rs!=null) {
            o = new Clientesmodulos();
            o.setIdmodulo(rs.getInt("idmodulo"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setCliente(rs.getString("cliente"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }else{
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientesmodulos o = null;
        if(rs!=null && join!=null) {
            String alias = null; //Dependiendo el contexto se asigna el alias, si sigue nulo, no hay join que hacer.
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Clientesmodulos();
            o.setIdmodulo(rs.getInt(alias + ".idmodulo"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            o.setCliente(rs.getString(alias + ".cliente"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Example: with joins [a, b], this DAO reads the a.* columns, index goes from 1 to 8,
            // and b's DAO is called with index 8 and actual=b. It returns a map holding b, and
            // then a is added.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the empty map that the earlier DAOs fill as
                // the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * Devuelve un update abreviado solo con los nombres de las columnas a actualizar
     * @param before: Objeto molde sin modificar
     * @param after: Objeto molde con cambios
     * @return Query abreviado
     * @throws SQLException
     */
    @SuppressWarnings("unchecked")
    private String getShortUpdate(Clientesmodulos before, Clientesmodulos after) throws SQLException{
        ArrayList lista = new ArrayList();

        String temp = "UPDATE bancos.clientesmodulos SET ";

        if(before.getIdmodulo() != after.getIdmodulo()) {
            temp += "idmodulo = ?, ";
            lista.add(after.getIdmodulo());
        }

        if(!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        if(before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }

        if(!Objects.equals(before.getCliente(), after.getCliente())) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }

        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Compares the dates with null in mind. The first branch covers a non-null before that
        // differs from after. The else-if catches a null before with a non-null after. When both
        // are null the references are equal, so the column is left out.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod()){
            if(before.getFechamod()==null || after.getFechamod()==null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        // Uses the same null-aware comparison as fechamod, applied to the time column.
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod()){
            if(before.getHoramod()==null || after.getHoramod()==null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        if(!temp.equals("UPDATE bancos.clientesmodulos SET ")){
            // Removes the trailing ", " from the last SET entry before the WHERE clause. The key
            // value is added last, matching the final ? mark.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idmodulo = ?";
            lista.add(after.getIdmodulo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No field differed, so there is nothing to log and edit stores "".
        return "";
    }
}
