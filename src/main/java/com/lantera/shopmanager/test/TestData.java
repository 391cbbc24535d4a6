/*
 * Builds one fixed sample Order from literal values: an order number, a customer note, a delivery
 * address, the current time and a list of eight goods. Each goods entry sets price, packaging,
 * name, count and unit.
 */
package com.lantera.shopmanager.test;

import com.lantera.shopmanager.model.Address;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.Order_Goods;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestData {

    public static Order getOrder(){
        Order order = new Order();
        order.setStatus_express(0);
        order.setBaoZhuang(10);

        List<Order_Goods> goodses = new ArrayList<>();
        Order_Goods goods = new Order_Goods();
        goods.setGoodsPrice(45);
        goods.setBaoZhuang(4);
        goods.setGoodsName("大骨面");
        goods.setGoodsCount(2);
        goods.setUnits("份");

        Order_Goods goods1 = new Order_Goods();
        goods1.setGoodsPrice(23);
        goods1.setBaoZhuang(1);
        goods1.setGoodsName("牛肉面");
        goods1.setGoodsCount(3);
        goods1.setUnits("份");

        Order_Goods goods2 = new Order_Goods();
        goods2.setGoodsPrice(23);
        goods2.setBaoZhuang(3);
        goods2.setGoodsName("清汤面");
        goods2.setGoodsCount(5);
        goods2.setUnits("份");

        // Adds four items named with i from 1 to 4, each priced 15 with count 5; they are added
        // first, so they lead the list.
        for (int i = 1; i < 5; i++) {
            Order_Goods goods3 = new Order_Goods();
            goods3.setGoodsPrice(15);
            goods3.setBaoZhuang(3);
            goods3.setGoodsName("水饺"+i+"套餐");
            goods3.setGoodsCount(5);
            goods3.setUnits("份");
            goodses.add(goods3);
        }

        Order_Goods goods4 = new Order_Goods();
        goods4.setGoodsPrice(13);
        goods4.setBaoZhuang(5);
        goods4.setGoodsName("水饺");
        goods4.setGoodsCount(3);
        goods4.setUnits("份");




        // The final list order is the four loop items, then goods1, goods2, goods4 and last goods,
        // giving eight entries.
        goodses.add(goods1);
        goodses.add(goods2);

        goodses.add(goods4);


        goodses.add(goods);

        order.setOrderNumber("072915384333721");
        order.setOrdergoods(goodses);

        order.setOrdercontent("我要大份，速度快点，");
        order.setFKzt(1);
        Address address = new Address();
        address.setAddress("示例大厦");
        address.setMobile("10000000000");
        address.setRealName("张三");
        address.setSex("男");

        order.setAddress(address);
        // The creation time is taken at call time, so each call returns an order with a different
        // timestamp.
        order.setCreateTime(new Date());

        return order;
    }
}
