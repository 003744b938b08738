/*
 * Maps rows of the contasucursales.catalogo_camposmodificados table to Catalogo_camposmodificados
 * objects through plain JDBC, and supports insert, update, delete, lookup by id, criteria search,
 * join search and counting. Each public method opens its own connection with
 * persistencia.connect(server), runs one prepared statement, and closes the result set, statement
 * and connection in finally. getEntityFromRS turns a row from the unaliased SELECT * into an
 * entity. getMapFromRS reads the same columns by alias and chains into the next join's DAO. Each
 * method except getCurrentDate rewrites lastQuery, so after a call getLastQuery returns the SQL
 * text it built for that call.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Catalogo_camposmodificados;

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

public class Catalogo_camposmodificadosDao implements GenericDao<Catalogo_camposmodificados>{

    /**
     * Source of connections; every method asks it for a new one and closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Mutable per-instance record of the last statement text. It is cleared at the start of each
     * call and is left empty when a call fails before building its SQL.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.catalogo_camposmodificados";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.catalogo_camposmodificados";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcampomod = ? ";
    /**
     * The first column is sent as null and the five placeholders follow the table's column order:
     * campo, observaciones, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO contasucursales.catalogo_camposmodificados VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.catalogo_camposmodificados WHERE idcampomod = ? ";
    /**
     * The five SET values are bound first and the id last, so the binding order in edit must
     * match.
     */
    private static final String UPDATE = "UPDATE contasucursales.catalogo_camposmodificados SET campo = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcampomod = ?";

    /**
     * Guice builds this DAO, which is how getMapFromRS can obtain other DAOs from the same
     * injector.
     */
    @Inject
    public Catalogo_camposmodificadosDao(Persistencia persistencia, @Named("Server13") final String server){
        this.persistencia = persistencia;
        this.server=server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Binds the five non-key fields, runs the insert and returns the key from the first column of
     * the generated keys. Returns -1 if any SQLException occurs.
     */
    @Override
    public long create(Catalogo_camposmodificados entity) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs=null;
            int i;
            long key;
            PreparedParams pp;
            Connection conn = persistencia.connect(server);

		try{
                    ps=conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                    pp = new PreparedParams(ps);
                    i = 1;
                    pp.setString(i++, entity.getCampo());
                    pp.setString(i++, entity.getObservaciones());
                    pp.setInt(i++, entity.getIdpersonal());
                    // A java.util.Date is turned into java.sql.Date or Time through its
                    // millisecond value; a null field stays null and is bound as null.
                    pp.setDate(i++, entity.getFechamod()!=null ? new java.sql.Date(entity.getFechamod().getTime()) : null);
                    pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null);


                    // The statement text is recorded before execution so the catch block can log
                    // the failing statement.
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

                    key = ps.executeUpdate();
                    // The generated keys are available only because the statement was prepared
                    // with RETURN_GENERATED_KEYS.
                    rs = ps.getGeneratedKeys();

                    if ( rs.next() ) {
                        key = rs.getLong(1);
                    }

                    return key;
                    }catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
				.currentThread().getStackTrace());
                        return -1;
                    }finally {
                        DBUtils.close(rs);
                        DBUtils.close(ps);
                        DBUtils.close(conn);

                    }
                }
                
    /**
     * Updates every non-key column of the row whose idcampomod matches obj. It returns the
     * affected row count, or -1 when the row does not exist or the update throws.
     */
    @Override
    public int edit(Catalogo_camposmodificados obj) {
        lastQuery = "";
        // The stored row is loaded first because getShortUpdate needs the before state. find opens
        // and closes its own connection before this method opens its own, so the two connections
        // are never held together.
        Catalogo_camposmodificados original = find(obj);
        if (original != null) {
            Catalogo_camposmodificados entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int i, key;
            PreparedParams pp;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);

                i = 1;
                pp.setString(i++, entity.getCampo());
                pp.setString(i++, entity.getObservaciones());
                pp.setInt(i++, entity.getIdpersonal());
                pp.setDate(i++, entity.getFechamod()!=null ? new java.sql.Date(entity.getFechamod().getTime()) : null);
                pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null);
                pp.setInt(i++, entity.getIdcampomod());


                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more, so on success the full statement
                // in lastQuery is replaced by the shorter text that lists only the changed
                // columns. If nothing changed, that text is empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, entity);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idcampomod alone and ignores the other fields. It returns the number of rows
     * deleted, which is 0 when no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(Catalogo_camposmodificados entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i, key;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);

            i = 1;
            pp.setInt(i++, entity.getIdcampomod());


            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                    .currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by the entity's idcampomod and returns a new entity built from that row. It
     * returns null both when no row matches and on SQLException, so only the log tells the two
     * apart.
     */
    @Override
    public Catalogo_camposmodificados find(Catalogo_camposmodificados entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int i;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            i = 1;

            pp.setInt(i++, entity.getIdcampomod());




            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();
            // The cursor must be moved onto the row before getEntityFromRS, because that method
            // reads the current row without advancing.
            if (!rs.next()) {
                return null;
            }

            entity = getEntityFromRS(rs);

            return entity;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                    .currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    /**
     * Runs the SELECT built by jb and turns each row into a ModelMap that holds one entity per
     * joined alias. It returns an empty list when jb is null and null on any exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();

        lastQuery="";
        ModelMap modelMap  = null;
        List<ModelMap> list= new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try{
            // WHERE is added only when the criteria carry bound values. With no values,
            // getPreparedCriteria is appended as is, so its text must bring its own leading clause
            // or spacing.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            i=1;

            if(cb!=null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, so they must follow the order
                    // of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery= jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery= jb.toString();

            rs = ps.executeQuery();

            while(rs.next()){
                // A fresh iterator over the join list is made for each row, because getMapFromRS
                // uses up the iterator while it walks the chain.
                modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(modelMap!=null)
                    list.add(modelMap);
            }
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Same WHERE rule as the join version, applied to the unaliased SELECT *. It returns an empty
     * list when no rows match and null on SQLException.
     */
    @Override
    public List<Catalogo_camposmodificados> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Catalogo_camposmodificados entity = null;
        List<Catalogo_camposmodificados> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while(rs.next()){
                entity = getEntityFromRS(rs);
                if(entity!=null)
                    list.add(entity);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                    .currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * With null criteria findBy runs the bare FIND_BY_BASE, so every row in the table is returned.
     */
    @Override
    public List<Catalogo_camposmodificados> findAll(){
        return findBy(null);
    }
    
    /**
     * Appends criteria to the given counting query with the same WHERE rule as findBy. It returns
     * the integer in the first column of the first row, 0 if the query returns no rows, or -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            i=1;
            if(cb!=null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery= query+cb.getPreparedCriteria();
                }
            }
            else
                lastQuery= query;


            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);

            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
			Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the fixed COUNT(*) over this table; a null cb counts all rows.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the JVM clock. The Timestamp returned by JDBC
     * is a java.util.Date, so no conversion is needed.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();

                if (!rs.next()) return null;
                java.util.Date currentDate = rs.getTimestamp(1);
                return currentDate;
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
     * Reads columns by their plain names, so it only works with result sets whose labels are not
     * qualified, such as FIND_BY_BASE. Under JDBC, getInt gives 0 for a SQL NULL id or idpersonal.
     */
    @Override
    public Catalogo_camposmodificados getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_camposmodificados entity = null;
        if(rs==null) return null;
        entity = new Catalogo_camposmodificados();
	entity.setIdcampomod(rs.getInt("idcampomod"));
        entity.setCampo(rs.getString("campo"));
        entity.setObservaciones(rs.getString("observaciones"));
        entity.setIdpersonal(rs.getInt("idpersonal"));
        entity.setFechamod(rs.getDate("fechamod"));
        entity.setHoramod(rs.getTime("horamod"));
        return entity;
    }

    /**
     * Builds this table's entity from one joined row and then hands off to the DAO of the next
     * join. The returned map collects every alias on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap map = null;
        Catalogo_camposmodificados entity=null;
        GenericDao dao;
        String alias = null;

        if(rs == null || join == null) return null;

        // In a nested call the caller has already taken this table's Join from the iterator and
        // passes it as actual. In the first call actual is null, so the first Join in the list is
        // treated as this table.
        if(actual != null)
            alias = actual.getAlias();
        else if(join.hasNext()){
            Join nextJoin = join.next();
            alias = nextJoin.getAlias();
        }

        entity = new Catalogo_camposmodificados();
        // Columns are read by the label alias.column, so the join query must expose its columns
        // under these qualified labels.
        entity.setIdcampomod(rs.getInt(alias+".idcampomod"));
        // index counts the six columns this table takes up and is passed on to the next DAO. For
        // example, a start of 1 becomes 7.
        index++;
        entity.setCampo(rs.getString(alias+".campo"));
        index++;
        entity.setObservaciones(rs.getString(alias+".observaciones"));
        index++;
        entity.setIdpersonal(rs.getInt(alias+".idpersonal"));
        index++;
        entity.setFechamod(rs.getDate(alias+".fechamod"));
        index++;
        entity.setHoramod(rs.getTime(alias+".horamod"));
        index++;


        // Each level takes one Join from the shared iterator. With joins [a, b], this DAO reads a,
        // the DAO for b reads b and finds the iterator empty, and the chain stops there.
        if(join.hasNext()){
            Join nextJoin = join.next();
            if(nextJoin.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            // The next DAO class comes from the Join and is created by the Guice injector, so it
            // must be bound there and must implement GenericDao.
            dao = (GenericDao) InjectorContainer.getInject().getInstance(nextJoin.getDao());
            map = dao.getMapFromRS(rs, index, join, nextJoin);
        }else
            map= new ModelMap(new HashMap<>());

        map.addModel(alias, entity);

        return map;
    }
    /**
     * Builds an UPDATE text that names only the columns whose values differ between before and
     * after. It is used for lastQuery and is not executed.
     */
    private String getShortUpdate(Catalogo_camposmodificados before, Catalogo_camposmodificados after) throws SQLException{
        ArrayList lista= new ArrayList();
        String temp = "UPDATE contasucursales.catalogo_camposmodificados SET ";

        if(before.getIdcampomod()!=after.getIdcampomod()){
            temp = temp+"idcampomod = ?, ";
            lista.add(after.getIdcampomod());
        }
        if(!before.getCampo().equals(after.getCampo())){
            temp = temp+"campo = ?, ";
            lista.add(after.getCampo());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())){
            temp = temp+"observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp = temp+"idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates are compared with equals when before has a value, which also catches a change to
        // null. The else branch is reached with exactly one side null only when before is null and
        // after is not.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp+"fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp = temp+"fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp+"horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp = temp+"horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // The text still equals the prefix only when no column differed, and in that case the
        // empty string is returned.
        if(!temp.equals("UPDATE contasucursales.catalogo_camposmodificados SET ")){
            // Removes the trailing ", " left by the last SET entry. For example, if only
            // idpersonal changed from 3 to 7, the result is "... SET idpersonal = ? WHERE
            // idcampomod = ?", rendered with 7 and the row's id.
            temp = temp.substring(0,temp.length()-2);
            temp =temp+ " WHERE idcampomod = ?";
            lista.add(after.getIdcampomod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
